package mp3.tubeplay.descargar;

import imaging.GlideModuleBase;

/**
 * Empty subclass, so all image-loading setup is inherited from GlideModuleBase.
 */
public class MyGlideModule extends GlideModuleBase {
}
