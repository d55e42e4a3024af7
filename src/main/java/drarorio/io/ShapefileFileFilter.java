package drarorio.io;

import drarorio.util.Util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** Classe implementant un FileFilter pour un fichier Shapefile  */
public class ShapefileFileFilter extends FileFilter
{
    /** Determiner si un objet File est un shapefile (.shp)
    * @param file fichier à tester
	* @return TRUE si le fichier est un shapefile (.shp) sinon FALSE.
    */public boolean accept(File file)
    {
        // Directories are always accepted so the chooser can still browse into them. The extension
        // is lowercased first, so ".SHP" also passes.
        if(!Util.getFileExtension(file).toLowerCase().equals(Shapefile.SHAPEFILE_EXT) && !file.isDirectory())
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /** Recuperer la description de la classe ShapefileFileFilter
	* @return description de la classe.
    */public String getDescription()
    {
        return "Shapefile (." + Shapefile.SHAPEFILE_EXT + ")";
    }
}
