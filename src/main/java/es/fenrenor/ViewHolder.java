package es.fenrenor;

/**
 * Plain holder pairing an image name with an integer image value.
 */
class ViewHolder {
	public String imageName;
	public int image;
}
