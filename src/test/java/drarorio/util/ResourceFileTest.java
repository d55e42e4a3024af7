/*
 * Checks that ResourceFile.getProprieties loads a properties file from a classpath URL, with
 * MenuFile read as "File".
 */
package drarorio.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResourceFileTest
{
    @Test
    public void propertiesAreReadFromAResourceUrl()
    {
        assertEquals("File", ResourceFile.getProprieties(
                ClassLoader.getSystemResource("drarorio/language/language_en.properties")).getProperty("MenuFile"));
    }
}
