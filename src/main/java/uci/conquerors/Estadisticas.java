/*
 * Shows a per-player scoreboard window for the match. Update swaps in the latest list of player
 * snapshots and asks for a repaint. The panel's paint calls render, which draws the whole board
 * into an off-screen image and copies it, centred, onto the panel. Icons are loaded once in the
 * constructor. The id-to-color map passed in picks each row's text color and castle icon.
 */
package uci.conquerors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

import uci.conquerors.enums.ColorGame;

class Estadisticas extends JFrame {

    /**
     * Size of the off-screen board image. The panel size, the frame's preferred size and the
     * border rectangles in render are all derived from these two values.
     */
    int graphicsWidth = 650;
    int graphicsHeight = 200;
    private Image coins;
    private Image constructor;
    private Image entrenador;
    int iter = 0;
    /**
     * Castle icon for each color. ArcoIris has an icon here but no case in render's switch, so its
     * text is drawn white.
     */
    private Hashtable<ColorGame, Image> poblacionIMG;
    private List<PhotoJugador> photos;
    /**
     * Player id to color, supplied by the caller. Every id in the snapshots passed to Update must
     * have an entry: a missing id yields null, and switching on a null enum in render throws
     * NullPointerException.
     */
    private Hashtable<Integer, ColorGame> colorJugador;
    private JPanel jPanel1;

    /**
     * Reads each icon from the classpath in order. An IOException stops at that image, so the
     * images after it stay null.
     */
    private void loadImages() throws IOException {
        this.coins = ImageIO.read(this.getClass().getResource("/uci/conquerors/visual/images/coins.png"));
        this.constructor = ImageIO.read(this.getClass().getResource("/uci/conquerors/visual/images/constructor.png"));
        this.entrenador = ImageIO.read(this.getClass().getResource("/uci/conquerors/visual/images/entrenador.png"));

        this.poblacionIMG = new Hashtable<ColorGame, Image>();

        this.poblacionIMG.put(ColorGame.Amarrilo, ImageIO.read(this.getClass().getResource("/uci/conquerors/visual/images/y-castillo-5.png")));
        this.poblacionIMG.put(ColorGame.ArcoIris, ImageIO.read(this.getClass().getResource("/uci/conquerors/visual/images/n-castillo-5.png")));
        this.poblacionIMG.put(ColorGame.Azul, ImageIO.read(this.getClass().getResource("/uci/conquerors/visual/images/b-castillo-5.png")));
        this.poblacionIMG.put(ColorGame.Gris, ImageIO.read(this.getClass().getResource("/uci/conquerors/visual/images/d-castillo-5.png")));
        this.poblacionIMG.put(ColorGame.Rojo, ImageIO.read(this.getClass().getResource("/uci/conquerors/visual/images/r-castillo-5.png")));
        this.poblacionIMG.put(ColorGame.Rosado, ImageIO.read(this.getClass().getResource("/uci/conquerors/visual/images/p-castillo-5.png")));
        this.poblacionIMG.put(ColorGame.Verde, ImageIO.read(this.getClass().getResource("/uci/conquerors/visual/images/g-castillo-5.png")));
    }

    public Estadisticas(Hashtable<Integer, ColorGame> colorJugador) {

        // The failure is only logged. The window is still built, with whichever images loaded
        // before the error.
        try {
            this.loadImages();
        } catch (IOException ex) {
            Logger.getLogger(Estadisticas.class.getName()).log(Level.SEVERE, null, ex);

        }
        this.colorJugador = colorJugador;
        this.photos = new LinkedList<PhotoJugador>();
        initComponents();
    }

    /**
     * Stores the caller's list itself, without copying it. repaint only schedules painting, so
     * render later reads whatever this list holds at that moment.
     */
    public void Update(List<PhotoJugador> photoJugadors) {
        this.photos = photoJugadors;
        this.iter++;
        this.repaint();
    }

    private void render(Graphics g) {
        // A new ARGB buffer is allocated on every paint, and the board is composed on it before
        // anything reaches the screen.
        BufferedImage bufferedImage = new BufferedImage(graphicsWidth, graphicsHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = (Graphics2D) bufferedImage.getGraphics();
        graphics.setColor(Color.BLACK);
        graphics.fillRect(0, 0, graphicsWidth, graphicsHeight);
        graphics.setColor(Color.WHITE);
        // Two rectangles one pixel apart form a 2-pixel frame around the bonus columns. The outer
        // one spans x 251..645 and y 28..195, and the inner one spans x 252..644 and y 29..194.
        graphics.drawRect(252, 29, graphicsWidth - 258, graphicsHeight - 35);
        graphics.drawRect(251, 28, graphicsWidth - 256, graphicsHeight - 33);

        Font boardFont = new Font("monospaced", Font.BOLD, 14);
        graphics.setFont(boardFont);
        graphics.setColor(Color.white);
        graphics.drawString("  Estado del Partido                               BONOS Y OFICIALES      ", 34, 24);

        graphics.drawString("Color", 5, 40);
        graphics.drawString("Nombre", 50, 40);
        graphics.drawString("Puntos", 180, 40);

        graphics.drawString("Monedas", 255, 40);

        graphics.drawString("Ctor.", 335, 40);

        graphics.drawString("Entr.", 385, 40);


        // With no players only the headers, the grid and the border are drawn.
        // The strict comparison keeps the earliest player when points are tied.
        PhotoJugador ganadorActual = photos.size() == 0 ? null : photos.get(0);
        // Row i has its text baseline at 40 + 20*(i+1), so the first player sits one row below the
        // headers at 60. With 3 players the rows are at 60, 80 and 100, and the winner line is at
        // 120. The 20-pixel icons start 15 pixels above their row's baseline.
        for (int i = 0; i < photos.size(); i++) {
            PhotoJugador photoJugador = photos.get(i);
            if (ganadorActual.getPoints() < photoJugador.getPoints()) {
                ganadorActual = photoJugador;
            }
            // Chooses the text color for the row. ArcoIris and any other value fall through to
            // white.
            switch (this.colorJugador.get(photoJugador.getId())) {
                case Amarrilo:
                    graphics.setColor(Color.YELLOW);
                    break;
                case Azul:
                    graphics.setColor(Color.BLUE);
                    break;
                case Gris:
                    graphics.setColor(Color.LIGHT_GRAY);
                    break;
                case Rojo:
                    graphics.setColor(Color.RED);
                    break;
                case Rosado:
                    graphics.setColor(Color.PINK);
                    break;
                case Verde:
                    graphics.setColor(Color.GREEN);
                    break;
                default:
                    graphics.setColor(Color.WHITE);
                    break;
            }
            graphics.drawImage(poblacionIMG.get(this.colorJugador.get(photoJugador.getId())), 15, 25 + 20 * (i + 1), 20, 20, null);
            // Names longer than 13 characters are cut to their first 13. Shorter names are drawn
            // whole.
            graphics.drawString(photoJugador.getName().substring(0, photoJugador.getName().length() > 13 ? 13 : photoJugador.getName().length()), 50, 40 + 20 * (i + 1));
            graphics.drawString(String.valueOf(photoJugador.getPoints()), 180, 40 + 20 * (i + 1));
            graphics.drawImage(coins, 255, 28 + 20 * (i + 1), 15, 15, null);
            graphics.drawString("x" + photoJugador.getCoins(), 272, 40 + 20 * (i + 1));
            graphics.drawImage(constructor, 335, 25 + 20 * (i + 1), 20, 20, null);
            graphics.drawString("x" + photoJugador.getOficialConstructor(), 358, 40 + 20 * (i + 1));
            graphics.drawImage(entrenador, 388, 25 + 20 * (i + 1), 20, 20, null);
            graphics.drawString("x" + photoJugador.getOficialEntrenador(), 411, 40 + 20 * (i + 1));
        }
        graphics.setColor(Color.WHITE);
        // ganadorActual is null only when there are no players, and then no winner line is drawn.
        if (ganadorActual != null) {
            graphics.drawString("Ganador Actual ->> " + ganadorActual.getName(), 10, 40 + 20 * (photos.size() + 1));
        }

        // Semi-transparent gray lines every 2 pixels, in both directions, are drawn over the
        // finished board and darken all of it.
        Color gray = new Color(48, 48, 48, 148);
        graphics.setColor(gray);

        for (int i = 0; i < graphicsWidth; i += 2) {
            graphics.drawLine(i, 0, i, graphicsHeight);
        }
        for (int i = 0; i < graphicsHeight; i += 2) {
            graphics.drawLine(0, i, graphicsWidth, i);
        }

        graphics.setColor(Color.WHITE);
        graphics.drawRect(3, 3, graphicsWidth - 6, graphicsHeight - 6);

        // The board is centred inside the clip area, and the part outside it is filled with black.
        // For example, a clip 700 wide gives x = (700-650)/2 = 25. A clip narrower than the board
        // gives 0.
        Rectangle bounds = g.getClipBounds();
        int x = Math.max(bounds.width - graphicsWidth, 0) / 2;
        int y = Math.max(bounds.height - graphicsHeight, 0) / 2;

        g.setColor(Color.BLACK);
        g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        g.drawImage(bufferedImage, x, y, null);
    }

    private void initComponents() {

        // Overrides paint rather than paintComponent, so render paints the entire panel itself,
        // background included.
        jPanel1 = new JPanel() {

            @Override
            public void paint(Graphics g) {
                render(g);
            }
        };

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Datos");
        setBackground(new java.awt.Color(0, 0, 0));
        setMaximumSize(getPreferredSize());
        setMinimumSize(getPreferredSize());
        // The frame's preferred size is 660 x 235: 10 pixels wider and 35 pixels taller than the
        // board.
        setPreferredSize(new Dimension(graphicsWidth + 10, 35 + graphicsHeight));
        setResizable(false);
        // This later call replaces the DO_NOTHING_ON_CLOSE set above, so closing the window hides
        // it.
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));
        jPanel1.setMaximumSize(new Dimension(graphicsWidth, graphicsHeight));
        jPanel1.setMinimumSize(new Dimension(graphicsWidth, graphicsHeight));
        jPanel1.setPreferredSize(new Dimension(graphicsWidth, graphicsHeight));

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 10, Short.MAX_VALUE));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 267, Short.MAX_VALUE));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 267, javax.swing.GroupLayout.PREFERRED_SIZE));

        getAccessibleContext().setAccessibleDescription("");

        // Sizes the frame from the layouts built above.
        pack();
    }
}
