/*
 * Stores the list of iteration snapshots. save writes this object with Java serialization into a
 * zip holding a single entry named "game". load unzips the first entry and deserializes it through
 * a stream that rejects any class outside an allow-list.
 */
package uci.conquerors;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

class SavedGame implements Serializable {

    List<PhotoState> photoStates;
    /**
     * Read chunk size used by load: 1 MiB.
     */
    private static final int BUFFER_SIZE = 1024 * 1024;
    /**
     * Any class whose name starts with this prefix is accepted, subpackages included, such as
     * uci.conquerors.enums.
     */
    private static final String GAME_PACKAGE = "uci.conquerors.";
    /**
     * JDK classes accepted on load. Enum and Number are listed because enum and boxed-number
     * values also bring their superclass descriptors into the stream.
     */
    private static final Set<String> ALLOWED_CLASSES = new HashSet<String>(Arrays.asList(
            "java.util.LinkedList",
            "java.util.ArrayList",
            "java.lang.String",
            "java.lang.Enum",
            "java.lang.Number",
            "java.lang.Integer",
            "java.lang.Long",
            "java.lang.Short",
            "java.lang.Byte",
            "java.lang.Double",
            "java.lang.Float",
            "java.lang.Boolean",
            "java.lang.Character"));

    /**
     * Strips every leading "[" and checks the element type. "[I" leaves "I", a single letter, so
     * primitive arrays are accepted. "[[Ljava.lang.String;" leaves "Ljava.lang.String;", which
     * becomes "java.lang.String" and is then checked against the package prefix and the list.
     */
    private static boolean isAllowedClass(String name) {
        boolean isArray = name.startsWith("[");
        String element = name;
        while (element.startsWith("[")) {
            element = element.substring(1);
        }
        if (isArray) {
            if (element.length() == 1) {
                return true;
            }
            if (element.startsWith("L") && element.endsWith(";")) {
                element = element.substring(1, element.length() - 1);
            }
        }
        return element.startsWith(GAME_PACKAGE) || ALLOWED_CLASSES.contains(element);
    }

    public List<PhotoState> getPhotoStates() {
        return photoStates;
    }

    public SavedGame() {
        this.photoStates = new LinkedList<PhotoState>();
    }

    public SavedGame(List<PhotoState> photoStates) {
        this.photoStates = photoStates;
    }

    /**
     * Serializes into memory first, so a serialization failure throws before the target file is
     * created.
     */
    public File save(File file) throws IOException {
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        ObjectOutputStream os = new ObjectOutputStream(bs);
        os.writeObject(this);
        os.close();
        // Adds ".ccg" when the name lacks it. The returned File carries the path actually written.
        if (!file.getName().endsWith(".ccg")) {
            file = new File(file.getPath() + ".ccg");
        }
        // Closing the zip stream finishes the entry and writes the archive directory.
        try (FileOutputStream out = new FileOutputStream(file);
                ZipOutputStream zipOutputStream = new ZipOutputStream(out)) {
            zipOutputStream.putNextEntry(new ZipEntry("game"));
            zipOutputStream.write(bs.toByteArray());
        }
        return file;
    }

    public static SavedGame load(String path) throws IOException, ClassNotFoundException {
        try (FileInputStream in = new FileInputStream(path)) {
            return SavedGame.load(in);
        }
    }

    /**
     * Only the first entry is read, and its whole content is buffered in memory. For an archive
     * with no entries the buffer stays empty, and the ObjectInputStream constructor then throws
     * EOFException.
     */
    public static SavedGame load(InputStream in) throws IOException, ClassNotFoundException {
        ZipInputStream zipInputStream = new ZipInputStream(in);

        zipInputStream.getNextEntry();

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        byte[] data = new byte[BUFFER_SIZE];
        int count;
        while ((count = zipInputStream.read(data, 0, BUFFER_SIZE)) != -1) {
            bytes.write(data, 0, count);
        }

        ByteArrayInputStream bs = new ByteArrayInputStream(bytes.toByteArray());
        ObjectInputStream is = new ObjectInputStream(bs) {

            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // Every class descriptor in the stream passes through here, including
                // superclasses, before its class is resolved.
                if (!isAllowedClass(desc.getName())) {
                    throw new InvalidClassException(desc.getName(), "Unexpected class in saved game");
                }
                return super.resolveClass(desc);
            }

            @Override
            protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                // Proxy classes are always rejected.
                throw new InvalidClassException("Unexpected proxy class in saved game");
            }
        };

        // If the top-level object is some other allowed class, such as a LinkedList, this cast
        // throws ClassCastException.
        SavedGame game = (SavedGame) is.readObject();
        is.close();
        zipInputStream.close();
        return game;
    }
}
