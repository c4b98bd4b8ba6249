package mp3.tubeplay.descargar;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Empty subclass, so all image-loading setup is inherited from AppGlideModule.
 */
public class MyGlideModule extends AppGlideModule {
}
