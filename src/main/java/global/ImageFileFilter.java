/*
 * A Swing FileFilter that the chooser asks about each file: folders always pass so the user can
 * still move between them, and other files pass only by extension.
 */
package global;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * The image chooser's filter: folders and image files.
 */
public class ImageFileFilter extends FileFilter
{
    @Override
    public boolean accept(File f)
    {
        // Lowercasing first lets "Photo.JPG" match ".jpg".
        String strName = f.getName().toLowerCase();
        return f.isDirectory() || strName.endsWith(".png") || strName.endsWith(".jpg")
            || strName.endsWith(".jpeg") || strName.endsWith(".gif");
    }

    @Override
    public String getDescription()
    {
        return "Images (*.png, *.jpg, *.jpeg, *.gif)";
    }
}
