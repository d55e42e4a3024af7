package drarorio.io;

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;
import com.linuxense.javadbf.DBFWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;

/** Le fichier dBASE (.dbf) d'un shapefile, pour y ajouter des colonnes */
public class DbaseFile
{
    private File file; // fichier .dbf a cote du .shp

    /** Constructeur
     * @param shapefile shapefile dont on veut le fichier dBASE
     */public DbaseFile(Shapefile shapefile)
    {
        String shp = shapefile.getSourcePath();
        file = new File(shp.substring(0, shp.length() - Shapefile.SHAPEFILE_EXT.length()) + "dbf");
    }

    /** Verifier si une colonne existe.
     * @param name nom de la colonne
     * @return true si le fichier a une colonne de ce nom.
     */public boolean fieldExist(String name) throws IOException
    {
        try(DBFReader reader = new DBFReader(new FileInputStream(file)))
        {
            return indexOf(reader, name) > -1;
        }
    }

    /** Ajouter une colonne, ou la remplacer si son nom existe.
     * @param values une valeur par enregistrement, dans l'ordre du fichier
     */public void addField(String name, char type, int length, int decimals, Object[] values) throws IOException
    {
        Object[][] columns = new Object[values.length][1];
        for(int i=0; i<values.length; i++)
        {
            columns[i][0] = values[i];
        }
        addFields(new String[]{name}, new char[]{type}, new int[]{length}, new int[]{decimals}, columns);
    }

    /** Ajouter des colonnes, ou les remplacer si leur nom existe; les autres colonnes restent.
     * @param values values[enregistrement][colonne], dans l'ordre du fichier
     */public void addFields(String[] names, char[] types, int[] lengths, int[] decimals, Object[][] values) throws IOException
    {
        ArrayList<DBFField> fields = new ArrayList<DBFField>();
        ArrayList<Object[]> records = new ArrayList<Object[]>();
        Charset charset;
        int[] columns = new int[names.length]; // position de chaque nouvelle colonne
        try(DBFReader reader = new DBFReader(new FileInputStream(file)))
        {
            charset = reader.getCharset();
            for(int i=0; i<reader.getFieldCount(); i++)
            {
                fields.add(reader.getField(i));
            }
            for(int j=0; j<names.length; j++)
            {
                columns[j] = indexOf(reader, names[j]);
                DBFField field = new DBFField(names[j], DBFDataType.fromCode((byte) types[j]), lengths[j], decimals[j]);
                if(columns[j] > -1)
                {
                    fields.set(columns[j], field);
                }
                else
                {
                    columns[j] = fields.size();
                    fields.add(field);
                }
            }
            Object[] record;
            while((record = reader.nextRecord()) != null)
            {
                records.add(record);
            }
        }
        try(DBFWriter writer = new DBFWriter(new FileOutputStream(file), charset))
        {
            writer.setFields(fields.toArray(new DBFField[fields.size()]));
            for(int i=0; i<records.size(); i++)
            {
                Object[] record = new Object[fields.size()];
                System.arraycopy(records.get(i), 0, record, 0, records.get(i).length);
                for(int j=0; j<names.length; j++)
                {
                    record[columns[j]] = values[i][j];
                }
                writer.addRecord(record);
            }
        }
    }

    /** Position d'une colonne dans le fichier, ou -1 */
    private static int indexOf(DBFReader reader, String name)
    {
        for(int i=0; i<reader.getFieldCount(); i++)
        {
            if(reader.getField(i).getName().equalsIgnoreCase(name))
            {
                return i;
            }
        }
        return -1;
    }
}
