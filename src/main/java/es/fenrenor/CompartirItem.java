/*
 * Plain holder for one shareable image: a name and drawable id for the full-size picture and for
 * its small version.
 */
package es.fenrenor;

public class CompartirItem {

    public String imageName;
    public int image;
    public String imageNameSmall;
    /**
     * Thumbnail id shown in the list rows.
     */
    public int imageSmall;

    /**
     * Leaves both ids 0 and both names null until set.
     */
    public CompartirItem() {
    }

    public CompartirItem(String imageName, int image, String imageNameSmall, int imageSmall) {
        this.imageName = imageName;
        this.image = image;
        this.imageNameSmall = imageNameSmall;
        this.imageSmall = imageSmall;
    }

    public int getImage() {
        return image;
    }

    public String getImageName() {
        return imageName;
    }

    public String getImageNameSmall() {
        return imageNameSmall;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setImageName(String text) {
        imageName = text;
    }

}
