/*
 * Callback contract a photo picker uses to report selections, deselections, single picks and
 * camera shots.
 */
package com.cytavex.actor.photopicker;

import java.io.File;

public interface ImageSelCallback {

	public void onImageSelected(String path);

	public void onImageUnselected(String path);
	
	public void onCameraShot(File imageFile);
	
	public void onSingleImageSelected(String path);
}
