/*
 * Holds settings: a directory that defaults to the user.dir property, a list of saved-game URLs
 * that starts empty, and a native library path that starts null.
 */
package uci.conquerors;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

/**
 * Configuration for game conquerors
 */
class Configuration{
    public static final long serialVersionUID = 1l;
    
    public File dir = new File(System.getProperty("user.dir"));
    
    public ArrayList<URL> savedGames = new ArrayList<>();
    /**
     * dll files path
     */
    public String nativeLibrariesPath = null;
}
