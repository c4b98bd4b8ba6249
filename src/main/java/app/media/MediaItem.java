/*
 * Abstract Parcelable base of AudioItem and FileItem; subclasses hold all fields.
 */
package app.media;

import android.os.Parcelable;

public abstract class MediaItem implements Parcelable {
	
	public MediaItem(String id, int type, String title) {
        
    }

}
