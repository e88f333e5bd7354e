/*
 * Lets native libraries load from the current working directory. It adds that directory to the
 * class loader's cached user library paths through reflection, then copies bundled library files
 * there from the classpath resource folder "dll/" beside this class.
 */
package uci.conquerors;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

class NativeDLLsManager {

    /**
     * The argument is replaced by the absolute working directory, which is also the value
     * returned.
     */
    public static String setNativeLibrariesPath(String nativeLibrariesPath) {
        File path = new File("").getAbsoluteFile();
        nativeLibrariesPath = path.getAbsolutePath();
        System.out.println("Working on " + nativeLibrariesPath);
        setNativeLibrariesPath(path);
        return nativeLibrariesPath;
    }

    public static void setNativeLibrariesPath(File path) {
        addToJavaLibrariesPath(path);
        unpackNativeDlls(path);
    }

    private static void unpackNativeDlls(File path) {
        System.out.println("Unpacking native DLLs...");
        // Entries come in pairs: a file name, then the length that file is expected to have on
        // disk.
        Object[] files = {"jinput-dx8.dll", 31232,
            "jinput-dx8_64.dll", 65024,
            "jinput-raw.dll", 29696,
            "jinput-raw_64.dll", 62464,
            "libjinput-linux.so", 13824,
            "libjinput-linux64.so", 14512,
            "libjinput-osx.jnilib", 64608,
            "liblwjgl.jnilib", 1213968,
            "liblwjgl.so", 374744,
            "liblwjgl64.so", 508936,
            "libopenal.so", 292803,
            "libopenal64.so", 304661,
            "lwjgl.dll", 197120,
            "lwjgl64.dll", 305664,
            "openal.dylib", 256696,
            "OpenAL32.dll", 56832,
            "OpenAL64.dll", 157184};

        for (int i = 0; i < files.length; i += 2) {
            String fileName = (String) files[i];
            File file = new File(path, fileName);

            // A file is rewritten only if it is missing or its length differs from the listed one.
            // A file that already matches is left as it is.
            if (!file.exists() || (Integer) files[i + 1] != file.length()) {
                // The resource path is relative to this class's package. A missing resource makes
                // getResource return null, so openStream throws, and the catch below handles it.
                try (InputStream is = NativeDLLsManager.class.getResource("dll/" + fileName).openStream();
                        BufferedInputStream bis = new BufferedInputStream(is);
                        OutputStream os = new FileOutputStream(file);
                        BufferedOutputStream bos = new BufferedOutputStream(os)) {
                    int b;
                    while ((b = bis.read()) != -1) {
                        bos.write(b);
                    }
                    bos.flush();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    System.err.println("Error unpacking: " + fileName);
                    // A partly written file is deleted, so the next run finds it missing and tries
                    // again.
                    file.delete();
                }
            }
        }
        System.out.println("Native DLLs unpacked!");
    }

    private static void addToJavaLibrariesPath(File pathToAdd) {
        try {
            // usr_paths is the ClassLoader's cached array of library directories. Replacing it
            // makes the added directory searchable without restarting the JVM. Any reflection
            // failure is only printed.
            Field usrPathsField = ClassLoader.class.getDeclaredField("usr_paths");
            // try to make it accessible
            usrPathsField.setAccessible(true);
            // get the array of currently defined user paths
            String[] paths = (String[]) usrPathsField.get(null);

            // If the directory is already listed, the array is left unchanged.
            for (String path : paths) {
                if (path.equals(pathToAdd.getAbsolutePath())) {
                    return;
                }
            }

            String[] newPaths = Arrays.copyOf(paths, paths.length + 1);
            newPaths[newPaths.length - 1] = pathToAdd.toString();
            usrPathsField.set(null, newPaths);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
