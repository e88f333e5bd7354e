/*
 * Runs the main window of the game. At start it reads config.xml through a restricted XStream and
 * merges the files found in the savedgames folder into the saved-game list. It then shows two
 * tabs: one lists the registered tactic classes and one lists saved games. Six player buttons each
 * copy the selected tactic class into a fixed slot of jugadores. Three run buttons pack the filled
 * slots into a dense array, build a Juego from it, and then save its PhotoState list through
 * SavedGame, open it in a Visor, or both. Closing the window writes configData back to config.xml.
 */
package uci.conquerors;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import uci.conquerors.jugador.Jugador;

/**
 * The main application interface
 */
final class Centro extends JFrame {
    /**
     * Viewer opened most recently by a run button or by the replay button; it is replaced on each
     * open, and the main window is disabled just before one is built.
     */
    Visor v;
    /**
     * Settings persisted in config.xml; it starts as a fresh Configuration and load() replaces it.
     * The save buttons read its dir, and its savedGames list is kept in step with the Guardados
     * list model.
     */
    Configuration configData = new Configuration();
    JFileChooser jfc = new JFileChooser();

    /**
     * One serializer per window, built with the allow-list from createXStream and used for both
     * reading and writing config.xml.
     */
    private XStream xs = createXStream();
    /**
     * Six player slots indexed 0 to 5, filled by the six Jugador buttons; null means the slot is
     * empty. The array is allocated at the end of the constructor, so the slot and run buttons
     * need construction to have finished.
     */
    private Class<?>[] jugadores;

    /**
     * Starts by denying every type. It then allows null, primitives, arrays, Configuration,
     * String, URL and File, any Collection or Map implementation, and any class in uci.conquerors
     * or its subpackages. fromXML in load therefore throws for config.xml content that names any
     * other type, and load then falls back to defaults.
     */
    private static XStream createXStream() {
        XStream x = new XStream();
        x.addPermission(NoTypePermission.NONE);
        x.addPermission(NullPermission.NULL);
        x.addPermission(PrimitiveTypePermission.PRIMITIVES);
        x.addPermission(ArrayTypePermission.ARRAYS);
        x.allowTypes(new Class[]{Configuration.class, String.class, URL.class, File.class});
        x.allowTypeHierarchy(Collection.class);
        x.allowTypeHierarchy(Map.class);
        x.allowTypesByWildcard(new String[]{"uci.conquerors.**"});
        return x;
    }

    /**
     * Model behind the Tacticas list; it holds Class objects rather than names, which the renderer
     * and the slot buttons cast back to Class. It is final because loadDefaultTactics synchronizes
     * on it.
     */
    private final DefaultListModel tacticasModel = new DefaultListModel();
    /**
     * Model behind the Guardados list; it holds one SavedGameItem per URL in
     * configData.savedGames, and load and addnewFiles add to both together.
     */
    private DefaultListModel guardados = new DefaultListModel();
    /**
     * One instance per tactic class, created lazily by the cell renderer so that a class's display
     * name comes from an instance built once rather than on every repaint.
     */
    final HashMap<Class<Jugador>, Jugador> tactics = new HashMap<Class<Jugador>, Jugador>();


    /**
     * Copies Conquerors.REGISTERED_TACTICS into tacticasModel under the model's lock and skips
     * classes already present, so a second call adds nothing. It must run after initComponents
     * because it repaints the tacticas list.
     */
    private void loadDefaultTactics() {
        synchronized (tacticasModel) {
            for (Class tacticClass : Conquerors.REGISTERED_TACTICS) {
                // This condition prevents duplicates: if Classes are
                // equal, their names must be equal as well.
                if (!tacticasModel.contains(tacticClass)) {
                    tacticasModel.addElement(tacticClass);
                }
            }
        }
        // Repaint plus updateUI make the list re-measure its rows with the custom renderer after
        // the model changes.
        tacticas.repaint();
        tacticas.updateUI();
    }


    /**
     * Reads config.xml into configData and falls back to a fresh Configuration on any read or
     * parse error, printing the message instead of rethrowing it. It then fixes up the native
     * library path and the saved-game list. Exceptions raised after the read, such as a URL
     * conversion failure, propagate to the constructor, which shows an error dialog.
     */
    void load() throws Exception {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream("config.xml");
            configData = (Configuration) xs.fromXML(fis);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            configData = new Configuration();
        } finally {
            if (fis != null) {
                // A failure to close is ignored; by then configData has already been set one way
                // or the other.
                try {fis.close();} catch (IOException ex){}
            }
        }
        // The stored path goes through NativeDLLsManager, and its return value replaces the stored
        // one, so whatever it returns is what save() later writes back.
        configData.nativeLibrariesPath = NativeDLLsManager.setNativeLibrariesPath(configData.nativeLibrariesPath);

        // A configuration without a list, including a fresh default one, gets an empty list so the
        // merge below can add to it.
        if (configData.savedGames == null) {
            configData.savedGames = new ArrayList<URL>();
        }
        // The folder is resolved against the working directory and created when missing, so there
        // is a folder to list below.
        File savedDir = new File("savedgames");
        if (!savedDir.exists()) {
            savedDir.mkdir();
        }
        // Each file in the folder is added as a file URL unless an equal URL is already listed.
        // Files written earlier therefore reappear even if config.xml was lost, and entries read
        // from config.xml are not doubled.
        for (File file : savedDir.listFiles()) {
            URL url = file.toURI().toURL();
            if (!configData.savedGames.contains(url)) {
                configData.savedGames.add(url);
            }
        }
        // Each URL, including URLs from config.xml that are not in the folder, becomes one row of
        // the Guardados list, in list order.
        if (configData.savedGames != null) {
            for (URL url : configData.savedGames) {
                guardados.addElement(new SavedGameItem(url));
            }
        }

    }


    /**
     * Writes configData to config.xml in the working directory, replacing its contents. A failure
     * to open the file is printed and otherwise ignored. Its only caller here is the
     * window-closing handler.
     */
    void save() {
        FileOutputStream fos = null;
        try {
            File out = new File("config.xml");
            fos = new FileOutputStream(out);
            xs.toXML(configData, fos);
        } catch (FileNotFoundException ex) {
            System.err.println("Error al guardar configuracion");
        } finally {
            if (fos != null) {
                try {fos.close();} catch (IOException ex){}
            }
        }
    }

    /**
     * Adds each file as a URL to both configData.savedGames and the Guardados model, and skips
     * URLs already listed so the two stay in step. A conversion failure is printed and the loop
     * goes on with the next file. It needs load to have set savedGames first.
     */
    public void addnewFiles(File[] files) throws MalformedURLException {
        for (File file : files) {
            try {
                URL url = file.toURI().toURL();
                if (!configData.savedGames.contains(url)) {
                    configData.savedGames.add(url);
                    guardados.addElement(new SavedGameItem(url));
                }
            } catch (MalformedURLException ex) {
                System.err.println("Error al agregar cruzada guardada");
            }
        }
    }

    /** Creates new form Centro */
    public Centro() {

        // A failed load is reported but does not stop the window from opening; configData keeps
        // whatever load had set before the failure.
        try {
            load();
        } catch (Exception ex) {
            System.err.println("Error Cargando las Configuraciones");
            JOptionPane.showMessageDialog(this, "Error Cargando las Configuraciones");
        }

        // Creates every component; the renderer, the tactic rows and the model assignments below
        // all need the lists to exist.
        initComponents();

        // Draws each tactic row as a strip of 32-pixel tiles, with the tactic's MyName in yellow
        // over a dark-gray shadow and "clase(SimpleName)" below it. Fonts, images and the panel
        // are built anew on every call.
        tacticas.setCellRenderer(new ListCellRenderer() {

            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                final Font f = new Font("dialog", Font.BOLD, 18);
                final Font f2 = new Font("arial", Font.PLAIN, 12);
                // bar.png is tiled for unselected rows and bar2.png for the selected row; both are
                // loaded from the classpath.
                final Image img1 = new ImageIcon(getClass().getResource("/uci/conquerors/visual/images/bar.png")).getImage();
                final Image img2 = new ImageIcon(getClass().getResource("/uci/conquerors/visual/images/bar2.png")).getImage();
                // Width 0 leaves the width to the list; height 34 fixes every row's height, with
                // room for text baselines at 16 to 17 and at 30.
                Dimension dim = new Dimension(0, 34);
                final Class tacticaClass = (Class) value;
                // On a cache miss the class is instantiated through its no-argument constructor
                // and stored, so later repaints reuse the same instance.
                Jugador tactic = tactics.get(value);
                if(tactic == null){
                    try{
                        tactic = (Jugador)tacticaClass.newInstance();
                        tactics.put(tacticaClass, tactic);
                    }catch(Exception ex){
                        System.err.println("Error al instanciar táctica "+value);
                    }
                }
                // The shown name comes from the tactic's own MyName, not from its class name,
                // which appears only in the second line.
                final String nombre = tactic.MyName();
                final String otros = "clase("+tacticaClass.getSimpleName()+")";
                JPanel panel = new JPanel() {

                    public void paint(Graphics g) {
                        // Tile count covers the full width: a 100-pixel row gives 100/32+1 = 4
                        // tiles spanning 128 pixels, and the last one is clipped.
                        int cuadros = this.getWidth() / 32 + 1;
                        for (int i = 0; i < cuadros; i++) {
                            if (!isSelected) {
                                g.drawImage(img1, i * 32, 0, null);
                            } else {
                                g.drawImage(img2, i * 32, 0, null);
                            }
                        }
                        g.setFont(f);
                        g.setColor(Color.darkGray);
                        // Drawing the name first in dark gray one pixel down and right, then in
                        // yellow, gives it a drop shadow.
                        g.drawString(nombre, 5, 17);
                        g.setColor(Color.yellow);
                        g.drawString(nombre, 4, 16);
                        g.setFont(f2);
                        g.setColor(Color.white);
                        g.drawString(otros, 50, 30);
                        // Half-transparent black outline; width-1 and height-1 keep the rectangle
                        // inside the panel's bounds.
                        g.setColor(new Color(0, 0, 0, 128));
                        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
                    }
                };
                panel.setPreferredSize(dim);
                return panel;
            }
        });
        // The model is filled before it is attached, so the list shows every registered tactic
        // from the start.
        loadDefaultTactics();
        tacticas.setModel(tacticasModel);
        jList3.setModel(guardados);
        
        // All slots start empty, and a run needs at least two filled.
        jugadores = new Class[6];

    }

// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the two tabs. Tacticas holds the tactic list, a toolbar with the six slot buttons
        // and the three run buttons, and an empty side panel. Guardados holds the saved-games list
        // and the Ver Partido button. Each listener only forwards to a handler method of this
        // class.
        configVisor = new JDialog();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tacticas = new JList<Object>();
        jToolBar3 = new JToolBar();
        jPanel5 = new JPanel();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jButton5 = new JButton();
        jButton6 = new JButton();
        jButton7 = new JButton();
        jButton8 = new JButton();
        jButton9 = new JButton();
        jPanel13 = new JPanel();
        jPanel17 = new JPanel();
        jPanel3 = new JPanel();
        jScrollPane4 = new JScrollPane();
        jList3 = new JList<Object>();
        jToolBar2 = new JToolBar();
        jPanel28 = new JPanel();
        jPanel29 = new JPanel();
        jPanel30 = new JPanel();
        jPanel24 = new JPanel();
        jPanel31 = new JPanel();
        jButton12 = new JButton();

        configVisor.setTitle("Configuracion del Visor");
        configVisor.setModal(true);
        configVisor.setResizable(false);

        // When the window is closed, the windowClosing listener runs before the exit, so
        // formWindowClosing saves the configuration first.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Conquistadores UCI");
        setBackground(new Color(153, 153, 255));
        setForeground(new Color(102, 102, 102));
        // The window icon is read from a path relative to the working directory, while the button
        // icons come from the classpath.
        setIconImage(new ImageIcon("recursos/imagenes/iconos/icon.png").getImage());
        setPreferredSize(new java.awt.Dimension(600, 500));
        setResizable(false);
        addComponentListener(new ComponentAdapter() {
            public void componentHidden(ComponentEvent evt) {
                formComponentHidden(evt);
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent evt) {
                formWindowActivated(evt);
            }
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        getContentPane().setLayout(new CardLayout());

        jTabbedPane1.setBackground(new Color(0, 0, 102));
        jTabbedPane1.setForeground(new Color(255, 255, 255));
        jTabbedPane1.setFocusable(false);
        jTabbedPane1.setFont(new Font("Verdana", 1, 11)); // NOI18N

        jPanel1.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.LINE_AXIS));

        jScrollPane1.setBorder(null);

        tacticas.setBorder(BorderFactory.createLineBorder(new Color(102, 102, 102)));
        tacticas.setFont(new Font("Verdana", 0, 11)); // NOI18N
        // Single selection, because each slot button takes exactly one selected class.
        tacticas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tacticas.setFocusable(false);
        tacticas.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                tacticasMouseReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tacticas);

        jPanel1.add(jScrollPane1);

        jToolBar3.setBackground(new Color(102, 102, 102));
        jToolBar3.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jToolBar3.setFloatable(false);
        jToolBar3.setOrientation(SwingConstants.VERTICAL);
        jToolBar3.setRollover(true);
        jToolBar3.setMaximumSize(new Dimension(200, 32925));
        jToolBar3.setMinimumSize(new Dimension(200, 152));
        jToolBar3.setPreferredSize(new Dimension(200, 25));

        jPanel5.setBackground(new Color(0, 0, 102));

        jButton1.setFont(new Font("Arial", 1, 12));
        jButton1.setIcon(new ImageIcon(getClass().getResource("/uci/conquerors/visual/images/class.png")));
        // The label is replaced by the chosen class's simple name once its slot is filled.
        jButton1.setText("Jugador");
        jButton1.setHorizontalAlignment(SwingConstants.LEFT);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setFont(new Font("Arial", 1, 12));
        jButton2.setIcon(new ImageIcon(getClass().getResource("/uci/conquerors/visual/images/class.png")));
        jButton2.setText("Jugador");
        jButton2.setHorizontalAlignment(SwingConstants.LEFT);
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton3.setFont(new Font("Arial", 1, 12));
        jButton3.setIcon(new ImageIcon(getClass().getResource("/uci/conquerors/visual/images/class.png")));
        jButton3.setText("Jugador");
        jButton3.setHorizontalAlignment(SwingConstants.LEFT);
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton4.setFont(new Font("Arial", 1, 12));
        jButton4.setIcon(new ImageIcon(getClass().getResource("/uci/conquerors/visual/images/class.png")));
        jButton4.setText("Jugador");
        jButton4.setHorizontalAlignment(SwingConstants.LEFT);
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton5.setFont(new Font("Arial", 1, 12));
        jButton5.setIcon(new ImageIcon(getClass().getResource("/uci/conquerors/visual/images/class.png")));
        jButton5.setText("Jugador");
        jButton5.setHorizontalAlignment(SwingConstants.LEFT);
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jButton6.setFont(new Font("Arial", 1, 12));
        jButton6.setIcon(new ImageIcon(getClass().getResource("/uci/conquerors/visual/images/class.png")));
        jButton6.setText("Jugador ");
        jButton6.setHorizontalAlignment(SwingConstants.LEFT);
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jButton7.setFont(new Font("Arial", 1, 12));
        jButton7.setIcon(new ImageIcon(getClass().getResource("/uci/conquerors/visual/images/ver.png")));
        jButton7.setText("Ver y Salvar");
        jButton7.setHorizontalAlignment(SwingConstants.LEFT);
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        jButton8.setFont(new Font("Arial", 1, 12));
        jButton8.setIcon(new ImageIcon(getClass().getResource("/uci/conquerors/visual/images/save.png")));
        jButton8.setText("Salvar Solamente");
        jButton8.setHorizontalAlignment(SwingConstants.LEFT);
        jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        jButton9.setFont(new Font("Arial", 1, 12));
        jButton9.setIcon(new ImageIcon(getClass().getResource("/uci/conquerors/visual/images/evoIcon32.png")));
        jButton9.setText("Ver Solamente");
        jButton9.setHorizontalAlignment(SwingConstants.LEFT);
        jButton9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });

        // All nine buttons share one column. The vertical order differs from the slot order:
        // jButton4 (slot 0) is on top, then jButton1, 2, 3, 5 and 6, then a stretchable gap, then
        // Ver Solamente, Salvar Solamente and Ver y Salvar.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jButton2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jButton4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jButton3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jButton5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jButton6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jButton7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jButton8, GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE)
            .addComponent(jButton9, GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(jButton4, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton3, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton5, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton6, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 7, Short.MAX_VALUE)
                .addComponent(jButton9, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton8, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton7, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE))
        );

        jToolBar3.add(jPanel5);

        jPanel13.setBackground(new Color(0, 0, 102));

        // Blank filler below the button panel in the toolbar, preferred 190 wide and 1 high.
        GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 190, Short.MAX_VALUE)
        );
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 1, Short.MAX_VALUE)
        );

        jToolBar3.add(jPanel13);

        jPanel1.add(jToolBar3);

        // Empty CardLayout panel to the right of the toolbar, capped at 120 pixels wide.
        jPanel17.setMaximumSize(new Dimension(120, 2048));
        jPanel17.setLayout(new CardLayout());
        jPanel1.add(jPanel17);

        jTabbedPane1.addTab("Tacticas", jPanel1);

        jPanel3.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
        jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.LINE_AXIS));

        jList3.setBackground(new Color(51, 51, 51));
        jList3.setFont(new Font("Lucida Console", 0, 11)); // NOI18N
        jList3.setForeground(new Color(204, 204, 204));
        jList3.setFocusable(false);
        jScrollPane4.setViewportView(jList3);

        jPanel3.add(jScrollPane4);

        jToolBar2.setFloatable(false);
        jToolBar2.setOrientation(SwingConstants.VERTICAL);
        jToolBar2.setRollover(true);
        jToolBar2.setMaximumSize(new Dimension(2048, 2048));
        jToolBar2.setMinimumSize(new Dimension(80, 104));
        jToolBar2.setPreferredSize(new Dimension(128, 422));

        // jPanel28 and jPanel29 stay empty; jPanel30 holds jPanel24, a spacer with a preferred
        // height of 100 above the Ver Partido button.
        jPanel28.setLayout(new BoxLayout(jPanel28, BoxLayout.LINE_AXIS));
        jToolBar2.add(jPanel28);

        jPanel29.setLayout(new BoxLayout(jPanel29, BoxLayout.LINE_AXIS));
        jToolBar2.add(jPanel29);

        jPanel30.setLayout(new BoxLayout(jPanel30, BoxLayout.LINE_AXIS));

        jPanel24.setMaximumSize(new Dimension(10, 32767));
        jPanel24.setMinimumSize(new Dimension(0, 10));
        jPanel24.setPreferredSize(new Dimension(0, 100));
        jPanel30.add(jPanel24);

        jToolBar2.add(jPanel30);

        jPanel31.setLayout(new BoxLayout(jPanel31, BoxLayout.LINE_AXIS));

        jButton12.setFont(new Font("Arial", 0, 10));
        jButton12.setText("Ver Partido");
        jButton12.setFocusable(false);
        jButton12.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton12.setMaximumSize(new Dimension(2048, 50));
        jButton12.setMinimumSize(new Dimension(87, 50));
        jButton12.setPreferredSize(new Dimension(87, 50));
        jButton12.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButton12.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });
        jPanel31.add(jButton12);

        jToolBar2.add(jPanel31);

        jPanel3.add(jToolBar2);

        jTabbedPane1.addTab("Guardados", jPanel3);

        // The tabbed pane is the content pane's only card, so it fills the window.
        getContentPane().add(jTabbedPane1, "card2");

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Saving on close is the one place in this class where config.xml is written.
     */
    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        save();
}//GEN-LAST:event_formWindowClosing

    private void jButton12ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton12ActionPerformed
        ejecutarPartidoGuardado();
}//GEN-LAST:event_jButton12ActionPerformed

    /**
     * Replays the saved game selected in the Guardados list, as "Ver Solamente" shows a new one.
     */
    private void ejecutarPartidoGuardado() {
        // An index of -1 means nothing is selected.
        if (jList3.getSelectedIndex() < 0) {
            JOptionPane.showMessageDialog(this, "Debe seleccionar una cruzada guardada");
            return;
        }
        // The window stays disabled after a successful open, and this method re-enables it only on
        // failure.
        setEnabled(false);
        // try-with-resources closes the stream once the game has been read and the Visor built, or
        // when either step fails.
        try (InputStream in = ((SavedGameItem) jList3.getSelectedValue()).getUrl().openStream()) {
            v = new Visor(SavedGame.load(in).getPhotoStates(), this);
            v.setVisible(true);
        } catch (Exception ex) {
            setEnabled(true);
            System.out.println(ex.toString());
            JOptionPane.showMessageDialog(this, "Ha ocurrido un error cargando la cruzada");
        }
    }

    /**
     * No action on release; the selection is read only when a slot button is pressed.
     */
    private void tacticasMouseReleased(MouseEvent evt) {//GEN-FIRST:event_tacticasMouseReleased
}//GEN-LAST:event_tacticasMouseReleased

    /**
     * The top button fills slot 0. Pressing it again with another tactic selected overwrites the
     * slot, and the same class may sit in several slots.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        if ( tacticas.getSelectedIndex() > -1 ) {
            jugadores[0] = (Class) tacticas.getSelectedValue();
            jButton4.setText(jugadores[0].getSimpleName());
        } else {
            JOptionPane.showMessageDialog(this, "Debe seleccionar una estrategia");
        }
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Same pattern for the other slot buttons: jButton1 fills slot 1, jButton2 slot 2, jButton3
     * slot 3, jButton5 slot 4 and jButton6 slot 5.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        if ( tacticas.getSelectedIndex() > -1 ) {
            jugadores[1] = (Class) tacticas.getSelectedValue();
            jButton1.setText(jugadores[1].getSimpleName());
        } else {
            JOptionPane.showMessageDialog(this, "Debe seleccionar una estrategia");
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        if ( tacticas.getSelectedIndex() > -1 ) {
            jugadores[2] = (Class) tacticas.getSelectedValue();
            jButton2.setText(jugadores[2].getSimpleName());
        } else {
            JOptionPane.showMessageDialog(this, "Debe seleccionar una estrategia");
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        if ( tacticas.getSelectedIndex() > -1 ) {
            jugadores[3] = (Class) tacticas.getSelectedValue();
            jButton3.setText(jugadores[3].getSimpleName());
        } else {
            JOptionPane.showMessageDialog(this, "Debe seleccionar una estrategia");
        }
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        if ( tacticas.getSelectedIndex() > -1 ) {
            jugadores[4] = (Class) tacticas.getSelectedValue();
            jButton5.setText(jugadores[4].getSimpleName());
        } else {
            JOptionPane.showMessageDialog(this, "Debe seleccionar una estrategia");
        }
    }//GEN-LAST:event_jButton5ActionPerformed

    private void jButton6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        if ( tacticas.getSelectedIndex() > -1 ) {
            jugadores[5] = (Class) tacticas.getSelectedValue();
            jButton6.setText(jugadores[5].getSimpleName());
        } else {
            JOptionPane.showMessageDialog(this, "Debe seleccionar una estrategia");
        }
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * Salvar Solamente packs the filled slots in slot order. For example, slots 0, 3 and 5 filled
     * give [slot0, slot3, slot5]. It then builds the game and, on confirmation, writes it to a
     * file and lists it without showing it.
     */
    private void jButton8ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
        int cantidad = 0;
        for (int i = 0; i < 6; i++) {
            if (jugadores[i] != null) {
                cantidad++;
            }
        }
        // Fewer than two filled slots stops the run before any game is built.
        if (cantidad < 2) {
            JOptionPane.showMessageDialog(this, "Debe seleccionar al menos 2 estrategias");
            return;
        }
        // The second pass reuses cantidad as the write index, so empty slots leave no gaps in jug.
        Class<?>[] jug = new Class[cantidad];
        cantidad = 0;
        for (int i = 0; i < 6; i++) {
            if (jugadores[i] != null) {
                jug[cantidad] = jugadores[i];
                cantidad++;
            }
        }
        Juego juego;
        try {
            // A failure while constructing the game is only reported by a dialog, and the slots
            // stay as they were.
            juego = new Juego(jug);

        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Ha ocurrido un error inicializando la partida");
            return;
        }
        // Declining discards the constructed game without recording it.
        if (JOptionPane.showConfirmDialog(this, "¿Desea guardar la cruzada?", "Guardar Cruzada", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // The file name is the day of the year, the year and the nanoseconds since midnight
            // joined by '-', with the extension .ccg, under configData.dir/savedgames. The
            // nanosecond part keeps two saves made on the same day apart.
            File save = new File(configData.dir.getAbsolutePath()+"//savedgames//" + LocalDate.now().getDayOfYear() + "-" + LocalDate.now().getYear() + "-" + LocalTime.now().toNanoOfDay() + ".ccg");
            setEnabled(false);
            // PhotoJuego yields the list of PhotoState snapshots that SavedGame stores.
            List<PhotoState> game = juego.PhotoJuego();
            try {
                SavedGame savedGame = new SavedGame(game);
                // The File returned by save is what gets listed, so whatever path SavedGame writes
                // to is what appears in Guardados.
                File file = savedGame.save(save);
                addnewFiles(new File[]{file});
                // The window is re-enabled on both paths, because no viewer opens here.
                setEnabled(true);
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
                System.out.println(ex.getLocalizedMessage());
                System.out.println(ex.getClass());
                System.out.println(ex.toString());
                setEnabled(true);
                JOptionPane.showMessageDialog(this, "Ha ocurrido un error guardando la cruzada");
            }
        }
    }//GEN-LAST:event_jButton8ActionPerformed

    /**
     * Ver y Salvar packs the slots like jButton8 and, on confirmation, saves the game, lists it
     * and opens it in a Visor. The window stays disabled after a successful open, while any
     * failure in saving or viewing re-enables it and shows the save error.
     */
    private void jButton7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        int cantidad = 0;
        for (int i = 0; i < 6; i++) {
            if (jugadores[i] != null) {
                cantidad++;
            }
        }
        if (cantidad < 2) {
            JOptionPane.showMessageDialog(this, "Debe seleccionar al menos 2 estrategias");
            return;
        }
        Class<?>[] jug = new Class[cantidad];
        cantidad = 0;
        for (int i = 0; i < 6; i++) {
            if (jugadores[i] != null) {
                jug[cantidad] = jugadores[i];
                cantidad++;
            }
        }
        Juego juego;
        try {
            juego = new Juego(jug);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Ha ocurrido un error inicializando la partida");
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "¿Desea ver y guardar la cruzada?", "Guardar Cruzada", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            File save = new File(configData.dir.getAbsolutePath() + "//savedgames//" + LocalDate.now().getDayOfYear() + "-" + LocalDate.now().getYear() + "-" + LocalTime.now().toNanoOfDay() + ".ccg");
            setEnabled(false);
            List<PhotoState> game = juego.PhotoJuego();
            try {
                SavedGame savedGame = new SavedGame(game);
                File file = savedGame.save(save);
                addnewFiles(new File[]{file});
                // The viewer receives the same in-memory list that was just saved, not a copy read
                // back from disk.
                v = new Visor(game, this);
                v.setVisible(true);
            } catch (Exception ex) {
                setEnabled(true);
                System.out.println(ex.getMessage());
                System.out.println(ex.getLocalizedMessage());
                System.out.println(ex.getClass());
                System.out.println(ex.toString());
                JOptionPane.showMessageDialog(this, "Ha ocurrido un error guardando la cruzada");
            }
        }
    }//GEN-LAST:event_jButton7ActionPerformed

    /**
     * Ver Solamente packs the slots like the other run buttons and, on confirmation, opens the
     * game in a Visor without writing a file or touching the saved list.
     */
    private void jButton9ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
        int cantidad = 0;
        for (int i = 0; i < 6; i++) {
            if (jugadores[i] != null) {
                cantidad++;
            }
        }
        if (cantidad < 2) {
            JOptionPane.showMessageDialog(this, "Debe seleccionar al menos 2 estrategias");
            return;
        }
        Class<?>[] jug = new Class[cantidad];
        cantidad = 0;
        for (int i = 0; i < 6; i++) {
            if (jugadores[i] != null) {
                jug[cantidad] = jugadores[i];
                cantidad++;
            }
        }
        Juego juego;
        try {
            juego = new Juego(jug);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Ha ocurrido un error inicializando la partida");
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "¿Desea ver la cruzada?", "Guardar Cruzada", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // The game is computed only after confirmation, with the window already disabled; a
            // failure re-enables it.
            setEnabled(false);
            List<PhotoState> game = juego.PhotoJuego();
            try {
                v = new Visor(game, this);
                v.setVisible(true);
            } catch (Exception ex) {
                setEnabled(true);
                System.out.println(ex.getMessage());
                System.out.println(ex.getLocalizedMessage());
                System.out.println(ex.getClass());
                System.out.println(ex.toString());
                JOptionPane.showMessageDialog(this, "Ha ocurrido un error guardando la cruzada");
            }
        }
    }//GEN-LAST:event_jButton9ActionPerformed

    private void formComponentHidden(ComponentEvent evt) {//GEN-FIRST:event_formComponentHidden
}//GEN-LAST:event_formComponentHidden

    private void formWindowActivated(WindowEvent evt) {//GEN-FIRST:event_formWindowActivated
    }//GEN-LAST:event_formWindowActivated

    // <editor-fold defaultstate="collapsed" desc="Variables">
    JDialog configVisor;
    JButton jButton1;
    JButton jButton12;
    JButton jButton2;
    JButton jButton3;
    JButton jButton4;
    JButton jButton5;
    JButton jButton6;
    JButton jButton7;
    JButton jButton8;
    JButton jButton9;
    JList jList3;
    JPanel jPanel1;
    JPanel jPanel13;
    JPanel jPanel17;
    JPanel jPanel24;
    JPanel jPanel28;
    JPanel jPanel29;
    JPanel jPanel3;
    JPanel jPanel30;
    JPanel jPanel31;
    JPanel jPanel5;
    JScrollPane jScrollPane1;
    JScrollPane jScrollPane4;
    JTabbedPane jTabbedPane1;
    JToolBar jToolBar2;
    JToolBar jToolBar3;
    /**
     * Raw list whose values are the Class objects in tacticasModel; the slot buttons cast the
     * selected value to Class.
     */
    JList tacticas;
    // End of variables declaration//GEN-END:variables
// </editor-fold>

    private static class SavedGameItem {
        /**
         * Location of the saved game: ejecutarPartidoGuardado opens its stream for replay, and
         * toString builds the row title from its path, which JList's default renderer shows.
         */
        private URL url;

        public SavedGameItem(URL url) {
            this.url = url;
        }

        public URL getUrl() {
            return url;
        }

        // Builds a display title from the file name: "_"-separated words, each capitalized
        public String toString(){
            // Takes the file or folder name up to its last '.', if any, splits it on '_' and
            // capitalizes each word. ".../my_best_game.ccg" gives "My Best Game " with a trailing
            // space. "12-34-56.ccg" has no '_' and is shown as "12-34-56 ".
            String nombre = new File(url.getPath()).getName();
            // The path comes from a file URL and can keep percent-encoding, so a name containing
            // spaces is shown with %20 in place of each space.
            StringTokenizer stk = new StringTokenizer(nombre.lastIndexOf('.') > -1 ? nombre.substring(0, nombre.lastIndexOf('.')) : nombre, "_");
            String str = "";
            while(stk.hasMoreElements()){
                String s = stk.nextToken();
                // StringTokenizer never returns empty tokens, so charAt(0) always has a character;
                // "a__b.ccg" gives "A B ".
                str += Character.toUpperCase(s.charAt(0))+s.substring(1)+" ";
            }
            return str;
        }
    }
}
