/*
 * Plays back a recorded match as an animated window. A Swing timer steps through a list of
 * PhotoState snapshots, and on each tick it advances the index current, swaps currentPhoto, sends
 * the player data to an Estadisticas window and plays ambient sound. Painting is split between two
 * panels. The board panel draws terrain, random decoration tiles, armies and buildings into an
 * off-screen image, and the control panel draws a clock, a progress bar and a play button, and
 * takes clicks for seeking and pausing. Players are mapped to colours once, from the first
 * snapshot, and that table chooses every coloured sprite. When the snapshots run out, finalizado
 * switches painting to a closing parade in the winner's colour.
 */
package uci.conquerors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.time.LocalTime;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.Timer;

import org.newdawn.slick.SlickException;
import org.newdawn.slick.Sound;

import uci.conquerors.enums.ColorGame;
import uci.conquerors.enums.Soldiers;
import uci.conquerors.utils.Punto2D;

class Visor extends javax.swing.JFrame {

    /**
     * Filled by loadAudio with six clips whose file names carry the index 0 to 5. playSounds picks
     * among them at random, so the array length sets the range of clip choices.
     */
    Sound ambiente[] = new Sound[6]; //sonidos de ambiente del juego
    private int velX = 200;
    Centro centro = null;
    /**
     * Board width in pixels: the field length converted to pixels plus a 20 pixel margin, which
     * leaves about 10 pixels on each side once the field is centred by the paint methods.
     */
    private int graphicsWidth = (int) ConstantsInPixels.pointsToPixels(Constants.FIELD_LENGTH) + 20;
    /**
     * Board height in pixels: the field width in pixels plus 10, which leaves about 5 pixels above
     * and below the centred field.
     */
    private int graphicsHeight = (int) ConstantsInPixels.pointsToPixels(Constants.FIELD_WIDTH) + 10;

    /**
     * Off-screen image for the control bar, as wide as the board. controlsBar redraws it on every
     * paint and then copies it into the bar panel.
     */
    private BufferedImage bufferedImageBar = new BufferedImage(graphicsWidth, 59, BufferedImage.TYPE_INT_ARGB);
    private Image barbackImage;
    private Image barplayImage;
    private Image barvelImage;

    /**
     * Off-screen image for the board. render and renderFinal repaint it completely on each pass
     * before copying it to the panel, so nothing from a previous frame survives.
     */
    private BufferedImage bufferedImage = new BufferedImage(graphicsWidth, graphicsHeight, BufferedImage.TYPE_INT_ARGB);
    private Image groundImage;
    /**
     * Seven decoration tiles, indexed 0 to 6. generateGround stores indexes in exactly that range.
     */
    private Image[] groundTabImage;

    /**
     * Decoration layout built once by generateGround. Each key is a field cell and each value is
     * an index into groundTabImage.
     */
    private Hashtable<Punto2D, Integer> groundResImage;

    /**
     * Population bar image per colour. It includes ArcoIris, so buildings that belong to player id
     * -1 still get a bar.
     */
    private Hashtable<ColorGame, Image> poblacionIMG;

    /**
     * Soldier sprite sheets per colour. Each sheet is cut into 32 by 32 cells, with one row per
     * facing direction and one column per animation frame. None of the four army maps has an
     * ArcoIris entry.
     */
    private Hashtable<ColorGame, Image> ejercitoCCIMG; //color, Cuartel
    private Hashtable<ColorGame, Image> ejercitoEDIMG; //color, Castillo
    private Hashtable<ColorGame, Image> ejercitoEIMG; //color, Establos
    private Hashtable<ColorGame, Image> ejercitoFIMG;// color,Forja

    /**
     * Building images per colour. Each array holds six entries, indexed directly by the building
     * level that getImage reads.
     */
    private Hashtable<ColorGame, Image[]> castilloIMG;
    private Hashtable<ColorGame, Image[]> forjaIMG;
    private Hashtable<ColorGame, Image[]> establoIMG;
    private Hashtable<ColorGame, Image[]> cuartelIMG;

    /**
     * Fires on the Swing event thread with a fixed delay. It is started in the constructor,
     * toggled by the play button and stopped when the window closes.
     */
    private final Timer timer;
    /**
     * Numero de fotogramas por segundo cada 920;
     */
    public int fps = 20;

    /**
     * Snapshots to replay, in order. The constructor reads element 0 at once, so the list must not
     * be empty.
     */
    private List<PhotoState> photos;
    /**
     * Indica en que Iteracion se encuentra la ejecucion de las fotos
     */
    private int current = 0;
    /**
     * Once current passes the end of the list, this stays on the last snapshot, and renderFinal
     * ranks players from it.
     */
    private PhotoState currentPhoto;
    /**
     * Almacena una tabla de colores del jugador la cual se llenara con los ids
     * de los jugadores la primera posicion es 0
     */
    private Hashtable<Integer, ColorGame> colorJugador;
    /**
     * Created in the constructor with the colour table, updated on every tick that shows a new
     * snapshot and on seek clicks, and disposed when the window closes.
     */
    Estadisticas estadisticas;
    
    /**
     * Loads the six ambient clips in index order. A SlickException stops the loop, and the
     * constructor only logs it.
     */
    private void loadAudio() throws SlickException{
        //Carga audio
        for (int i = 0; i < ambiente.length; i++)
            ambiente[i] = new Sound("uci/conquerors/sonido/ambiente ("+i+").ogg");
    }

    /**
     * True once the timer has run past the last snapshot. render then delegates to renderFinal. A
     * later seek click clears it again.
     */
    boolean finalizado = false;
    /**
     * Builds the window, loads assets, assigns colours, generates the decoration layout and starts
     * playback. The Centro frame is hidden for the life of this window, and formWindowClosing
     * brings it back.
     */
    @SuppressWarnings("unchecked")
    public Visor(List<PhotoState> photos,final Centro centro) {
        this.centro = centro;
        centro.setVisible(false);
        // The panels must exist before the timer starts, because each tick calls repaint and the
        // panels' paint overrides do the drawing.
        initComponents();
        // Asset failures of type IOException or SlickException are only logged, so construction
        // goes on even with some images or sounds not loaded.
        try {
            loadImages();
            loadAudio();
            System.out.println(this.getClass().toString()+": Cargadas las Imagenes");
        } catch (IOException ex) {
            Logger.getLogger(Visor.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SlickException ex) {
            Logger.getLogger(Visor.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        this.photos = photos;
        current = 0;
        // Colours are decided from this first snapshot only. A player who first appears in a later
        // snapshot gets no entry in colorJugador.
        currentPhoto = photos.get(current);
        colorJugador = new Hashtable<Integer, ColorGame>();

        // Colour follows the player's position in the list, not their id. For example, the third
        // player listed gets Gris whatever their id is. A seventh or later player falls back to
        // Amarrilo and shares it with the first.
        for (int i = 0; i < currentPhoto.getJugadores().size(); i++) {
            PhotoJugador photoJugador = currentPhoto.getJugadores().get(i);
            ColorGame cg;
            if (i == 0) {
                cg = ColorGame.Amarrilo;
            } else if (i == 1) {
                cg = ColorGame.Azul;
            } else if (i == 2) {
                cg = ColorGame.Gris;
            } else if (i == 3) {
                cg = ColorGame.Rojo;
            } else if (i == 4) {
                cg = ColorGame.Rosado;
            } else if (i == 5) {
                cg = ColorGame.Verde;
            } else {
                cg = ColorGame.Amarrilo;
            }
            colorJugador.put(photoJugador.getId(), cg);
            System.out.println(this.getClass().toString()+": Jugador "+photoJugador.getId()+" Color: "+cg.name());
        }
        // Id -1 gets ArcoIris, the colour whose images exist only for buildings and population
        // bars.
        colorJugador.put(-1, ColorGame.ArcoIris);

        // The statistics window receives the same table, so its colours match the board.
        estadisticas = new Estadisticas(colorJugador);
        estadisticas.setVisible(true);

        generateGround();
        System.out.println(this.getClass().toString()+": Terminados los Resultados");
        // Integer division: with fps at 20 the delay is 920 / 20 = 46 ms per tick. fps is read
        // only here, so changing it later has no effect on speed.
        int delay = 920 / fps;
        timer = new Timer(delay, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Advancing before the bounds check means the first tick moves from snapshot 0 to
                // snapshot 1.
                current++;
                if (photos.size() > current) {
                    finalizado = false;
                    currentPhoto = photos.get(current);
                    // repaint only schedules a paint. Because this listener already runs on the
                    // event thread, that paint happens after the listener returns and sees the
                    // state set here.
                    repaint();
                    estadisticas.Update(currentPhoto.getJugadores());
                } else {
                    // On the first tick past the end, finalizado is set after repaint is called.
                    // The queued paint still runs later, so it already takes the parade path.
                    repaint();
                    finalizado = true;
                    // This second increment makes current rise by two per tick after the end,
                    // which doubles the pace of the parade step derived from it.
                    current++;
                }
                // Sound runs on every tick, both during playback and during the parade.
                playSounds();
            }
        });
        timer.start();
    }

    /**
     * Reads every image from the classpath. A failed read throws IOException. A missing resource
     * makes getResource return null, which ImageIO.read rejects with IllegalArgumentException, and
     * the constructor does not catch that type.
     */
    private void loadImages() throws IOException {
        barbackImage = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/controlsBar.png"));
        barplayImage = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/play.png"));
        barvelImage = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/vel.png"));
        groundImage = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/terreno.png"));
        // Order matters: the seven files fill slots 0 to 6, and paintZone looks them up by the
        // random index stored in groundResImage.
        groundTabImage = new Image[7];
        groundTabImage[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/esc1.png"));
        groundTabImage[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/esc2.png"));
        groundTabImage[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/esc6.png"));
        groundTabImage[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/esc3.png"));
        groundTabImage[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/esc4.png"));
        groundTabImage[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/esc5.png"));
        groundTabImage[6] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/esc7.png"));

        // PObLACION
        poblacionIMG = new Hashtable<ColorGame, Image>();
        // The single-letter prefix of each file name goes with the ColorGame key on its line.
        // Seven colours are loaded here, ArcoIris included.
        poblacionIMG.put(ColorGame.Amarrilo, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-poblacion.png")));
        poblacionIMG.put(ColorGame.ArcoIris, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/n-poblacion.png")));
        poblacionIMG.put(ColorGame.Azul, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-poblacion.png")));
        poblacionIMG.put(ColorGame.Gris, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-poblacion.png")));
        poblacionIMG.put(ColorGame.Rojo, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-poblacion.png")));
        poblacionIMG.put(ColorGame.Rosado, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-poblacion.png")));
        poblacionIMG.put(ColorGame.Verde, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-poblacion.png")));

        // EJERCITO CUARTEL
        ejercitoCCIMG = new Hashtable<ColorGame, Image>();
        // Barracks troop sheets. Only the six player colours are loaded, so a lookup for ArcoIris
        // returns null.
        ejercitoCCIMG.put(ColorGame.Amarrilo, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-ec.png")));
        ejercitoCCIMG.put(ColorGame.Azul, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-ec.png")));
        ejercitoCCIMG.put(ColorGame.Gris, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-ec.png")));
        ejercitoCCIMG.put(ColorGame.Rojo, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-ec.png")));
        ejercitoCCIMG.put(ColorGame.Rosado, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-ec.png")));
        ejercitoCCIMG.put(ColorGame.Verde, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-ec.png")));

        // EJERCITO CASTILLO
        ejercitoEDIMG = new Hashtable<ColorGame, Image>();
        ejercitoEDIMG.put(ColorGame.Amarrilo, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-ed.png")));
        ejercitoEDIMG.put(ColorGame.Azul, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-ed.png")));
        ejercitoEDIMG.put(ColorGame.Gris, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-ed.png")));
        ejercitoEDIMG.put(ColorGame.Rojo, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-ed.png")));
        ejercitoEDIMG.put(ColorGame.Rosado, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-ed.png")));
        ejercitoEDIMG.put(ColorGame.Verde, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-ed.png")));

        // EJERCITO ESTABLO
        ejercitoEIMG = new Hashtable<ColorGame, Image>();
        ejercitoEIMG.put(ColorGame.Amarrilo, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-ee.png")));
        ejercitoEIMG.put(ColorGame.Azul, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-ee.png")));
        ejercitoEIMG.put(ColorGame.Gris, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-ee.png")));
        ejercitoEIMG.put(ColorGame.Rojo, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-ee.png")));
        ejercitoEIMG.put(ColorGame.Rosado, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-ee.png")));
        ejercitoEIMG.put(ColorGame.Verde, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-ee.png")));

        // EJERCITO FORJA
        ejercitoFIMG = new Hashtable<ColorGame, Image>();
        ejercitoFIMG.put(ColorGame.Amarrilo, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-ef.png")));
        ejercitoFIMG.put(ColorGame.Azul, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-ef.png")));
        ejercitoFIMG.put(ColorGame.Gris, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-ef.png")));
        ejercitoFIMG.put(ColorGame.Rojo, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-ef.png")));
        ejercitoFIMG.put(ColorGame.Rosado, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-ef.png")));
        ejercitoFIMG.put(ColorGame.Verde, ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-ef.png")));

        //CASTILLO
        castilloIMG = new Hashtable<ColorGame, Image[]>();
        
        // One scratch array is refilled for each colour. Slots 0 and 1 both get the first image,
        // so levels 0 and 1 look the same and levels 2 to 5 use images 2 to 5.
        Image tCastillo[] = new Image[6];
        tCastillo[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-castillo-1.png"));
        tCastillo[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-castillo-1.png"));
        tCastillo[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-castillo-2.png"));
        tCastillo[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-castillo-3.png"));
        tCastillo[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-castillo-4.png"));
        tCastillo[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-castillo-5.png"));
        // clone copies the array, so the table keeps this colour's six references. Without it,
        // every colour would share one array that ends up holding only the last colour's images.
        castilloIMG.put(ColorGame.Rojo, tCastillo.clone());

        tCastillo[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-castillo-1.png"));
        tCastillo[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-castillo-1.png"));
        tCastillo[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-castillo-2.png"));
        tCastillo[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-castillo-3.png"));
        tCastillo[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-castillo-4.png"));
        tCastillo[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-castillo-5.png"));
        castilloIMG.put(ColorGame.Azul, tCastillo.clone());

        tCastillo[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-castillo-1.png"));
        tCastillo[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-castillo-1.png"));
        tCastillo[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-castillo-2.png"));
        tCastillo[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-castillo-3.png"));
        tCastillo[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-castillo-4.png"));
        tCastillo[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-castillo-5.png"));
        castilloIMG.put(ColorGame.Amarrilo, tCastillo.clone());

        tCastillo[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-castillo-1.png"));
        tCastillo[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-castillo-1.png"));
        tCastillo[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-castillo-2.png"));
        tCastillo[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-castillo-3.png"));
        tCastillo[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-castillo-4.png"));
        tCastillo[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-castillo-5.png"));
        castilloIMG.put(ColorGame.Verde, tCastillo.clone());

        tCastillo[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-castillo-1.png"));
        tCastillo[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-castillo-1.png"));
        tCastillo[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-castillo-2.png"));
        tCastillo[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-castillo-3.png"));
        tCastillo[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-castillo-4.png"));
        tCastillo[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-castillo-5.png"));
        castilloIMG.put(ColorGame.Rosado, tCastillo.clone());

        tCastillo[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-castillo-1.png"));
        tCastillo[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-castillo-1.png"));
        tCastillo[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-castillo-2.png"));
        tCastillo[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-castillo-3.png"));
        tCastillo[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-castillo-4.png"));
        tCastillo[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-castillo-5.png"));
        castilloIMG.put(ColorGame.Gris, tCastillo.clone());

        tCastillo[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/n-castillo-1.png"));
        tCastillo[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/n-castillo-1.png"));
        tCastillo[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/n-castillo-2.png"));
        tCastillo[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/n-castillo-3.png"));
        tCastillo[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/n-castillo-4.png"));
        tCastillo[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/n-castillo-5.png"));
        // The ArcoIris set gives buildings owned by player -1 their own look.
        castilloIMG.put(ColorGame.ArcoIris, tCastillo.clone());

        // ESTABLOS
        establoIMG = new Hashtable<ColorGame, Image[]>();
        
        // The same pattern as the castles: six slots per colour, levels 0 and 1 share the first
        // image, and each colour is stored as a clone of the reused array.
        Image tEstablo[] = new Image[6];
        tEstablo[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-establo-1.png"));
        tEstablo[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-establo-1.png"));
        tEstablo[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-establo-2.png"));
        tEstablo[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-establo-3.png"));
        tEstablo[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-establo-4.png"));
        tEstablo[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-establo-5.png"));
        establoIMG.put(ColorGame.Rojo, tEstablo.clone());

        tEstablo[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-establo-1.png"));
        tEstablo[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-establo-1.png"));
        tEstablo[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-establo-2.png"));
        tEstablo[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-establo-3.png"));
        tEstablo[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-establo-4.png"));
        tEstablo[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-establo-5.png"));
        establoIMG.put(ColorGame.Azul, tEstablo.clone());

        tEstablo[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-establo-1.png"));
        tEstablo[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-establo-1.png"));
        tEstablo[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-establo-2.png"));
        tEstablo[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-establo-3.png"));
        tEstablo[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-establo-4.png"));
        tEstablo[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-establo-5.png"));
        establoIMG.put(ColorGame.Amarrilo, tEstablo.clone());

        tEstablo[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-establo-1.png"));
        tEstablo[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-establo-1.png"));
        tEstablo[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-establo-2.png"));
        tEstablo[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-establo-3.png"));
        tEstablo[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-establo-4.png"));
        tEstablo[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-establo-5.png"));
        establoIMG.put(ColorGame.Verde, tEstablo.clone());

        tEstablo[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-establo-1.png"));
        tEstablo[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-establo-1.png"));
        tEstablo[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-establo-2.png"));
        tEstablo[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-establo-3.png"));
        tEstablo[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-establo-4.png"));
        tEstablo[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-establo-5.png"));
        establoIMG.put(ColorGame.Rosado, tEstablo.clone());

        tEstablo[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-establo-1.png"));
        tEstablo[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-establo-1.png"));
        tEstablo[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-establo-2.png"));
        tEstablo[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-establo-3.png"));
        tEstablo[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-establo-4.png"));
        tEstablo[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-establo-5.png"));
        establoIMG.put(ColorGame.Gris, tEstablo.clone());

        tEstablo[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/n-establo-1.png"));
        tEstablo[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/n-establo-1.png"));
        tEstablo[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/n-establo-2.png"));
        tEstablo[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/n-establo-3.png"));
        tEstablo[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/n-establo-4.png"));
        tEstablo[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/n-establo-5.png"));
        establoIMG.put(ColorGame.ArcoIris, tEstablo.clone());

        // FORJA
        forjaIMG = new Hashtable<ColorGame, Image[]>();
        
        // Forge images follow the same six-slot, clone-per-colour layout, ArcoIris included.
        Image tForja[] = new Image[6];
        tForja[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-forja-1.png"));
        tForja[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-forja-1.png"));
        tForja[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-forja-2.png"));
        tForja[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-forja-3.png"));
        tForja[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-forja-4.png"));
        tForja[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-forja-5.png"));
        forjaIMG.put(ColorGame.Rojo, tForja.clone());

        tForja[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-forja-1.png"));
        tForja[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-forja-1.png"));
        tForja[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-forja-2.png"));
        tForja[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-forja-3.png"));
        tForja[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-forja-4.png"));
        tForja[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-forja-5.png"));
        forjaIMG.put(ColorGame.Azul, tForja.clone());

        tForja[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-forja-1.png"));
        tForja[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-forja-1.png"));
        tForja[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-forja-2.png"));
        tForja[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-forja-3.png"));
        tForja[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-forja-4.png"));
        tForja[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-forja-5.png"));
        forjaIMG.put(ColorGame.Amarrilo, tForja.clone());

        tForja[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-forja-1.png"));
        tForja[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-forja-1.png"));
        tForja[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-forja-2.png"));
        tForja[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-forja-3.png"));
        tForja[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-forja-4.png"));
        tForja[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-forja-5.png"));
        forjaIMG.put(ColorGame.Verde, tForja.clone());

        tForja[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-forja-1.png"));
        tForja[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-forja-1.png"));
        tForja[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-forja-2.png"));
        tForja[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-forja-3.png"));
        tForja[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-forja-4.png"));
        tForja[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-forja-5.png"));
        forjaIMG.put(ColorGame.Rosado, tForja.clone());

        tForja[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-forja-1.png"));
        tForja[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-forja-1.png"));
        tForja[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-forja-2.png"));
        tForja[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-forja-3.png"));
        tForja[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-forja-4.png"));
        tForja[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-forja-5.png"));
        forjaIMG.put(ColorGame.Gris, tForja.clone());

        tForja[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/n-forja-1.png"));
        tForja[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/n-forja-1.png"));
        tForja[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/n-forja-2.png"));
        tForja[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/n-forja-3.png"));
        tForja[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/n-forja-4.png"));
        tForja[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/n-forja-5.png"));
        forjaIMG.put(ColorGame.ArcoIris, tForja.clone());

        // CUARTELES
        cuartelIMG = new Hashtable<ColorGame, Image[]>();
        
        // Barracks images follow the same six-slot, clone-per-colour layout, ArcoIris included.
        Image tCuartel[] = new Image[6];
        tCuartel[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-cuartel-1.png"));
        tCuartel[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-cuartel-1.png"));
        tCuartel[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-cuartel-2.png"));
        tCuartel[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-cuartel-3.png"));
        tCuartel[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-cuartel-4.png"));
        tCuartel[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/r-cuartel-5.png"));
        cuartelIMG.put(ColorGame.Rojo, tCuartel.clone());

        tCuartel[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-cuartel-1.png"));
        tCuartel[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-cuartel-1.png"));
        tCuartel[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-cuartel-2.png"));
        tCuartel[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-cuartel-3.png"));
        tCuartel[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-cuartel-4.png"));
        tCuartel[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/b-cuartel-5.png"));
        cuartelIMG.put(ColorGame.Azul, tCuartel.clone());

        tCuartel[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-cuartel-1.png"));
        tCuartel[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-cuartel-1.png"));
        tCuartel[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-cuartel-2.png"));
        tCuartel[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-cuartel-3.png"));
        tCuartel[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-cuartel-4.png"));
        tCuartel[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/y-cuartel-5.png"));
        cuartelIMG.put(ColorGame.Amarrilo, tCuartel.clone());

        tCuartel[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-cuartel-1.png"));
        tCuartel[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-cuartel-1.png"));
        tCuartel[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-cuartel-2.png"));
        tCuartel[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-cuartel-3.png"));
        tCuartel[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-cuartel-4.png"));
        tCuartel[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/g-cuartel-5.png"));
        cuartelIMG.put(ColorGame.Verde, tCuartel.clone());

        tCuartel[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-cuartel-1.png"));
        tCuartel[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-cuartel-1.png"));
        tCuartel[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-cuartel-2.png"));
        tCuartel[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-cuartel-3.png"));
        tCuartel[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-cuartel-4.png"));
        tCuartel[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/p-cuartel-5.png"));
        cuartelIMG.put(ColorGame.Rosado, tCuartel.clone());

        tCuartel[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-cuartel-1.png"));
        tCuartel[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-cuartel-1.png"));
        tCuartel[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-cuartel-2.png"));
        tCuartel[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-cuartel-3.png"));
        tCuartel[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-cuartel-4.png"));
        tCuartel[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/d-cuartel-5.png"));
        cuartelIMG.put(ColorGame.Gris, tCuartel.clone());

        tCuartel[0] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/n-cuartel-1.png"));
        tCuartel[1] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/n-cuartel-1.png"));
        tCuartel[2] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/n-cuartel-2.png"));
        tCuartel[3] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/n-cuartel-3.png"));
        tCuartel[4] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/n-cuartel-4.png"));
        tCuartel[5] = ImageIO.read(getClass().getResource("/uci/conquerors/visual/images/n-cuartel-5.png"));
        cuartelIMG.put(ColorGame.ArcoIris, tCuartel.clone());
    }

    /**
     * Draws the control bar off-screen and copies it, centred, into the bar panel. The play icon
     * spans x 10 to 32 and the progress track starts at x 150, and jPanel2MouseClicked tests
     * clicks against those same spans.
     */
    private void controlsBar(Graphics g) {

        Graphics2D graphics = (Graphics2D) bufferedImageBar.getGraphics();
        
        // The background is stretched to the full board width and 50 pixels high, inside the 59
        // pixel tall buffer.
        graphics.drawImage(barbackImage, 0, 0, graphicsWidth, 50, null);
        graphics.drawImage(barplayImage, 10, 0, 22, 50, null);

        //CALCULANDO EL TIEMPO
        double time = current / Constants.ITERATION_PER_SECOND;
        // The value is truncated and then rounded up by one, so the clock never shows 00:00. For
        // example, 125.4 seconds gives sec 126, min 2 and sec 6, which prints as "02:06".
        int sec = ((int) time) + 1;
        int min = sec / 60;
        sec = sec % 60;
        String timeString = "";
        // Zero padding keeps both fields two digits wide. Minutes above 99 simply widen the
        // string.
        if (min < 10) {
            timeString = "0";
        }
        timeString += min;
        timeString += ":";
        if (sec < 10) {
            timeString += "0";
        }
        timeString += sec;
        
        Font boardFont = new Font("monospaced", Font.BOLD, 14);
        graphics.setColor(Color.DARK_GRAY);
        graphics.setFont(boardFont);
        graphics.drawString(timeString, 100, 30);
        
        graphics.setColor(Color.BLACK);
        // The track leaves 150 pixels on the left for the icon and clock, and 50 on the right.
        int widthTime = graphicsWidth - 200;
        graphics.drawRect(150,15,widthTime, 20);
        graphics.setColor(Color.DARK_GRAY);
        // The progress bar treats Constants.ITERATIONS photos as the full match. Example: current 6000
        // fills half of widthTime.
        int widthTimePorcentage = (int)(widthTime*(current*1.0/Constants.ITERATIONS));
        // During the parade, current keeps growing past Constants.ITERATIONS. The clamp stops the
        // fill from running past the track.
        if (widthTimePorcentage > widthTime)
            widthTimePorcentage = widthTime;
        graphics.fillRect(151, 16, widthTimePorcentage, 19);


        // The bar is centred in the clip area and falls back to x 0 when the clip is narrower than
        // the board. The clip area is filled first so that the sides left over by centring are
        // dark.
        Rectangle bounds = g.getClipBounds();
        int x = Math.max(bounds.width - graphicsWidth, 0) / 2;
        int y = Math.max(bounds.height - 59, 0) / 2;
        g.setColor(Color.DARK_GRAY);
        g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        g.drawImage(bufferedImageBar, x, y, null);
    }

    /**
     * Paints the board for the current snapshot into bufferedImage, then blits it. Once finalizado
     * is set, the parade view replaces it.
     */
    private void render(Graphics g) {
        if(finalizado){
            renderFinal(g);
            return;
        }
        Graphics2D graphics = (Graphics2D) bufferedImage.getGraphics();

        // Layer order sets overlap: terrain, then decoration tiles, then troops, and buildings
        // last, so a building covers any soldier standing on it.
        paintBackground(graphics);
        paintGround(graphics);
        paintZone(graphics);
        paintEjercito(graphics);
        paintEdificios(graphics);

        Rectangle bounds = g.getClipBounds();
        // Centres the board in the clip area. For example, a clip 640 wide with graphicsWidth 620
        // gives x = 10. A clip narrower than the board gives x = 0.
        int x = Math.max(bounds.width - graphicsWidth, 0) / 2;
        int y = Math.max(bounds.height - graphicsHeight, 0) / 2;
        g.setColor(Color.DARK_GRAY);
        g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        g.drawImage(bufferedImage, x, y, null);
    }

    /**
     * Clears the whole board buffer, so the margin around the field is dark grey and no earlier
     * frame shows through.
     */
    private void paintBackground(Graphics2D graphics) {
        graphics.setColor(Color.DARK_GRAY);
        graphics.fillRect(0, 0, graphicsWidth, graphicsHeight);
    }

    private void paintGround(Graphics2D graphics) {
        // Offsets that centre the field in the buffer: about 10 pixels from the left and 5 from
        // the top, given the margins added to graphicsWidth and graphicsHeight.
        int xfrom = (int) ((graphicsWidth - ConstantsInPixels.pointsToPixels(Constants.FIELD_LENGTH)) / 2);
        int yfrom = (int) ((graphicsHeight - ConstantsInPixels.pointsToPixels(Constants.FIELD_WIDTH)) / 2);
        int xto = (int) (xfrom + ConstantsInPixels.pointsToPixels(Constants.FIELD_LENGTH));
        int yto = (int) (yfrom + ConstantsInPixels.pointsToPixels(Constants.FIELD_WIDTH));

        // Tiles the terrain image from the field's top-left corner in steps of the image's own
        // size. The last row and column start inside the field but may reach past its edge.
        for (int i = xfrom; i < xto; i += groundImage.getWidth(null)) {
            for (int j = yfrom; j < yto; j += groundImage.getHeight(null)) {
                graphics.drawImage(groundImage, i, j, null);
            }
        }

        //PAINT FRONTIER
        graphics.setColor(Color.BLACK);
        // Outlines the field's exact pixel extent on top of the tiles.
        graphics.drawRect(xfrom, yfrom, xto - xfrom, yto - yfrom);

    }

    /**
     * Draws each building of the current snapshot with its level image and owner colour, and puts
     * a population bar under it.
     */
    private void paintEdificios(Graphics2D graphics) {
        int xfrom = (int) ((graphicsWidth - ConstantsInPixels.pointsToPixels(Constants.FIELD_LENGTH)) / 2);
        int yfrom = (int) ((graphicsHeight - ConstantsInPixels.pointsToPixels(Constants.FIELD_WIDTH)) / 2);

        //PAINT BUILDINGS

        List<PhotoEdificio> photoEdificios = currentPhoto.getEdificios();
        // List order is drawing order, so when two buildings overlap, the later one covers the
        // earlier one.
        for (int i = 0; i < photoEdificios.size(); i++) {
            PhotoEdificio photoEdificio = photoEdificios.get(i);
            // The location is truncated to whole points before the pixel conversion, so buildings
            // sit on the point grid.
            int x = (int) photoEdificio.getUbicacion().getX();
            int y = (int) photoEdificio.getUbicacion().getY();
            Image dibujar = getImage(photoEdificio);
            graphics.drawImage(dibujar, xfrom + (int) ConstantsInPixels.pointsToPixels(x), yfrom + (int) ConstantsInPixels.pointsToPixels(y), null);

            //**POPLACION
            Image poblacion = poblacionIMG.get(colorJugador.get(photoEdificio.getJugador()));
            // The bar is 5 pixels high and ends at the bottom of the building's one-point cell.
            // Its width is PIXEL_PER_POINT times population/100, capped at 1. For example, a
            // population of 40 fills 40% of a point's width, and 150 fills all of it.
            graphics.drawImage(poblacion, xfrom + (int) ConstantsInPixels.pointsToPixels(x), yfrom + (int) ConstantsInPixels.pointsToPixels(y) + (int) ConstantsInPixels.pointsToPixels(1) - 5, (int)(ConstantsInPixels.PIXEL_PER_POINT*(photoEdificio.getPoblacion()<=100.0?photoEdificio.getPoblacion()/100.0:1.0)),5, null);
        }
    }

    /**
     * Draws the fixed decoration tiles chosen by generateGround. They are the same in every frame
     * because the layout is generated only once.
     */
    private void paintZone(Graphics2D graphics) {
        int xfrom = (int) ((graphicsWidth - ConstantsInPixels.pointsToPixels(Constants.FIELD_LENGTH)) / 2);
        int yfrom = (int) ((graphicsHeight - ConstantsInPixels.pointsToPixels(Constants.FIELD_WIDTH)) / 2);

        //PAINT ZONA
        for (Map.Entry<Punto2D, Integer> entry : groundResImage.entrySet()) {
            // Keys are whole-point cells, so each tile is placed at the pixel corner of its cell.
            Punto2D punto2D = entry.getKey();
            double x = punto2D.getX();
            double y = punto2D.getY();
            Image dibujar = groundTabImage[entry.getValue()];
            graphics.drawImage(dibujar, xfrom + (int) ConstantsInPixels.pointsToPixels(x), yfrom + (int) ConstantsInPixels.pointsToPixels(y), null);
        }
    }

    /**
     * Draws each army of the current snapshot as one 32 by 32 frame cut from its colour's sprite
     * sheet. The row depends on the heading and the column on the army's frame index.
     */
    private void paintEjercito(Graphics2D graphics) {
        int xfrom = (int) ((graphicsWidth - ConstantsInPixels.pointsToPixels(Constants.FIELD_LENGTH)) / 2);
        int yfrom = (int) ((graphicsHeight - ConstantsInPixels.pointsToPixels(Constants.FIELD_WIDTH)) / 2);

        //Pitando Ejercito
        List<PhotoEjercito> photoEjercitos = currentPhoto.getEjercitos();
        // List order decides which soldier is on top where sprites overlap.
        for (int i = 0; i < photoEjercitos.size(); i++) {
            PhotoEjercito photoEjercito = photoEjercitos.get(i);
            // Unlike building positions, the army position is converted without truncating to
            // whole points, so troops can stand between grid points as they move.
            int x = (int) ConstantsInPixels.pointsToPixels(photoEjercito.puntoActual().getX());
            int y = (int) ConstantsInPixels.pointsToPixels(photoEjercito.puntoActual().getY());
            Image dibujar = getImageEjercito(photoEjercito);
            // Frame column: image n takes source x from 32n to 32n + 32. For example, image 3
            // reads x 96 to 128.
            int image = photoEjercito.image;
            // Sheet rows by heading: R uses y 0 to 32, U uses 32 to 64, L uses 64 to 96 and D uses
            // 96 to 128. Any other value of getTrayecto draws nothing.
            switch (photoEjercito.getTrayecto()) {
                case U:
                    graphics.drawImage(dibujar, xfrom + x, yfrom + y, xfrom + x + 32, yfrom + y + 32, 0 + (image * 32), 32, 32 + (image * 32), 64, null);
                    break;
                case D:
                    graphics.drawImage(dibujar, xfrom + x, yfrom + y, xfrom + x + 32, yfrom + y + 32, 0 + (image * 32), 96, 32 + (image * 32), 128, null);
                    break;
                case L:
                    graphics.drawImage(dibujar, xfrom + x, yfrom + y, xfrom + x + 32, yfrom + y + 32, 0 + (image * 32), 64, 32 + (image * 32), 96, null);
                    break;
                case R:
                    graphics.drawImage(dibujar, xfrom + x, yfrom + y, xfrom + x + 32, yfrom + y + 32, 0 + (image * 32), 0, 32 + (image * 32), 32, null);
                    break;
            }
        }
    }

    /**
     * Builds the window: two painting panels stacked inside a dark container, with the bar below
     * the board. Both panels override paint so that they draw through render and controlsBar
     * instead of normal component painting.
     */
    private void initComponents() {

        jPanel3 = new javax.swing.JPanel();
        // The board panel delegates all of its painting to render. The timer's repaint calls and
        // seek clicks reach the drawing through this override.
        jPanel1 = new JPanel(){

            @Override
            public void paint(Graphics g) {
                render(g);
            }

        };
        // The bar panel delegates its painting to controlsBar, so the clock and progress fill
        // refresh on every repaint of the frame.
        jPanel2 = new JPanel(){

            @Override
            public void paint(Graphics g) {
                controlsBar(g);
            }

        };

        // A fixed size keeps the panels at the board size their off-screen images were made for.
        setResizable(false);
        // Closing the window goes through formWindowClosing, which restores the launcher frame and
        // stops playback.
        addWindowListener(new java.awt.event.WindowAdapter() {

            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jPanel3.setBackground(Color.darkGray);

        jPanel1.setBackground(new Color(255, 255, 0));
        jPanel1.setAlignmentX(0.0F);
        jPanel1.setAlignmentY(0.0F);
        // Minimum, maximum and preferred sizes are all set to the board size, which pins the board
        // panel to the dimensions of bufferedImage.
        jPanel1.setMaximumSize(
                new Dimension(graphicsWidth, graphicsHeight));
        jPanel1.setMinimumSize(
                new Dimension(graphicsWidth, graphicsHeight));
        jPanel1.setPreferredSize(
                new Dimension(graphicsWidth, graphicsHeight));

        javax.swing.GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0, 32767));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 117, 32767));

        jPanel2.setBackground(Color.DARK_GRAY);
        jPanel2.setAlignmentX(0.0F);
        jPanel2.setAlignmentY(0.0F);
        // Clicks on the bar go to jPanel2MouseClicked for seeking and play or pause.
        jPanel2.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPanel2MouseClicked(evt);
            }
        });

        javax.swing.GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 601, 32767));
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 47, 32767));

        // The container lays the board panel and the bar panel one above the other, with container
        // gaps around them and a related gap between them.
        javax.swing.GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPanel1, -1, -1, 32767).addComponent(jPanel2, -1, -1, 32767)).addContainerGap()));
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addComponent(jPanel1, -2, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanel2, -2, -1, -2).addContainerGap(-1, 32767)));

        javax.swing.GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPanel3, -2, -1, -2));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPanel3, -2, -1, -2));

        // pack sizes the frame to the preferred sizes above, so the window fits the board plus the
        // bar.
        pack();
    }

    /**
     * Hands control back to the launcher. Stopping the timer ends the ticks, which would otherwise
     * keep calling repaint and playing sounds after the window is disposed.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        centro.setVisible(true);
        estadisticas.dispose();
        timer.stop();
        centro.setEnabled(true);
        this.dispose();
    }

    /**
     * Handles the two click zones on the bar. A click on the track seeks, and a click on the icon
     * toggles the timer. The zones use panel coordinates that match controlsBar's layout when the
     * bar image sits at x 0.
     */
    private void jPanel2MouseClicked(java.awt.event.MouseEvent evt) {
        int x = evt.getX();
        int y = evt.getY();

        int widthTime = graphicsWidth - 200;
        
        // Maps the click linearly onto the match length. For example, with a track 600 wide, x =
        // 450 gives aux = 300 and porc = 0.5, so the jump goes to iteration Constants.ITERATIONS /
        // 2.
        if (x >=150 && x <=(150+widthTime)){
            double aux = x-150;
            double porc = aux/widthTime;
            int iter = (int)(Constants.ITERATIONS*porc);
            if (iter < 0) iter = 0;
            // The upper limit keeps a click at the right end from reaching the final position. The
            // largest target is Constants.ITERATIONS - 2.
            if (iter >= Constants.ITERATIONS-1) iter= Constants.ITERATIONS-2;
            current = iter;
            // The board and the statistics show the chosen photo at once, even while paused.
            if (photos.size() > current) {
                finalizado = false;
                currentPhoto = photos.get(current);
                estadisticas.Update(currentPhoto.getJugadores());
            }
            repaint();
        }

        // The span 10 to 32 matches where the play icon is drawn. Stopping the timer freezes both
        // the animation and the sound.
        if (x >= 10 && x <= 32) {
            if (timer.isRunning()) {
                timer.stop();
            } else {
                timer.start();
            }
        }
    }

    /**
     * Returns the building image for the owner's colour and the building level. The level must be
     * 0 to 5 to index the six-entry arrays, and the owner must have an entry in colorJugador.
     */
    private Image getImage(PhotoEdificio edificio) {
        Image i;
        switch (edificio.getTipo()) {
            case Castillo:
                // getNivel indexes the array directly, so level 0 and level 1 give the same
                // picture, as loadImages stores it.
                i = castilloIMG.get(colorJugador.get(edificio.getJugador())) [edificio.getNivel()]; 
                break;
            case Establo:
                i = establoIMG.get(colorJugador.get(edificio.getJugador())) [edificio.getNivel()]; 
                break;
            case Forja:
                i = forjaIMG.get(colorJugador.get(edificio.getJugador())) [edificio.getNivel()]; 
                break;
            case Cuartel:
                i = cuartelIMG.get(colorJugador.get(edificio.getJugador())) [edificio.getNivel()]; 
                break;
            // A type outside the four cases prints a marker and returns null, and the caller
            // passes that null to drawImage.
            default:
                System.out.println("__");
                return null;
        }
        return i;
    }

    /**
     * Picks the troop sprite sheet by the army's troop type and its player's colour.
     */
    private Image getImageEjercito(PhotoEjercito photoEjercito) {
        Image i;
        switch (photoEjercito.tropa) {
            case Castillo:
                i = ejercitoEDIMG.get(colorJugador.get(photoEjercito.getIdJugador()));
                break;
            case Establo:
                i = ejercitoEIMG.get(colorJugador.get(photoEjercito.getIdJugador()));
                break;
            case Forja:
                i = ejercitoFIMG.get(colorJugador.get(photoEjercito.getIdJugador()));
                break;
            case Cuartel:
                i = ejercitoCCIMG.get(colorJugador.get(photoEjercito.getIdJugador()));
                break;
            // Any other troop type is drawn with the barracks sheet.
            default:
                i = ejercitoCCIMG.get(colorJugador.get(photoEjercito.getIdJugador()));
                break;
        }
        return i;
    }

    /**
     * Scatters 60 decoration tiles over distinct field cells, each with a random tile index 0 to
     * 6. It runs once, so the layout stays fixed for the whole replay.
     */
    private void generateGround() {
        groundResImage = new Hashtable<Punto2D, Integer>();
        // Seeded from the time of day in nanoseconds, so each replay gets a different layout.
        Random rand = new Random(LocalTime.now().toNanoOfDay());
        for (int i = 0; i < 60; i++) {
            // nextInt bounds keep the cells inside the field: x from 0 to FIELD_LENGTH - 1 and y
            // from 0 to FIELD_WIDTH - 1.
            Punto2D punt = new Punto2D(rand.nextInt(Constants.FIELD_LENGTH), rand.nextInt(Constants.FIELD_WIDTH));
            // Repeated cells are found through Hashtable lookup, which relies on Punto2D's equals
            // and hashCode. If those compare coordinates, the field needs at least 60 cells or
            // this loop cannot end.
            while (groundResImage.get(punt) != null) {
                punt = new Punto2D(rand.nextInt(Constants.FIELD_LENGTH), rand.nextInt(Constants.FIELD_WIDTH));
            }
            groundResImage.put(punt, rand.nextInt(7));
        }
    }

    /**
     * Draws the end screen: the final board without armies, with a fixed formation of soldiers in
     * the winner's colour marching across it.
     */
    private void renderFinal(Graphics g) {
        Graphics2D graphics = (Graphics2D) bufferedImage.getGraphics();
        // Picks the player with the most points in the last snapshot. The strict comparison keeps
        // the earlier player on a tie, and with no players the winner stays -1.
        int winner = -1;
        int point = Integer.MIN_VALUE;
        for (int i = 0; i < currentPhoto.jugadores.size(); i++) {
            PhotoJugador photoJugador = currentPhoto.jugadores.get(i);
            if (photoJugador.getPoints() > point) {
                winner = photoJugador.getId();
                point = photoJugador.getPoints();
            }
        }
        
        // The armies layer is left out here, so only the parade soldiers move on the final board.
        paintBackground(graphics);
        paintGround(graphics);
        paintZone(graphics);
        paintEdificios(graphics);

        // Each Move goes from its origin to a point exactly 70 points to its left, so the
        // formation marches right to left and leaves the field.
        LinkedList<Move> moves = new LinkedList<Move>();

        // The formation is led by one castle soldier at x 35. Behind it come two stable soldiers
        // at x 36, three forge soldiers at x 37, and then three columns of nine at x 42 to 44
        // split into forge, stable and barracks rows.
        moves.add(new Move(new Punto2D(35, 8.5), new Punto2D(-35, 8.5), Soldiers.Castillo));

        moves.add(new Move(new Punto2D(36, 8.0), new Punto2D(-34, 8.0), Soldiers.Establo));
        moves.add(new Move(new Punto2D(36, 9.0), new Punto2D(-34, 9.0), Soldiers.Establo));

        moves.add(new Move(new Punto2D(37, 7.5), new Punto2D(-33, 7.5), Soldiers.Forja));
        moves.add(new Move(new Punto2D(37, 8.5), new Punto2D(-33, 8.5), Soldiers.Forja));
        moves.add(new Move(new Punto2D(37, 9.5), new Punto2D(-33, 9.5), Soldiers.Forja));

        moves.add(new Move(new Punto2D(42, 3.5), new Punto2D(-28, 3.5), Soldiers.Forja));
        moves.add(new Move(new Punto2D(42, 4.5), new Punto2D(-28, 4.5), Soldiers.Forja));
        moves.add(new Move(new Punto2D(42, 5.5), new Punto2D(-28, 5.5), Soldiers.Forja));

        moves.add(new Move(new Punto2D(42, 7.5), new Punto2D(-28, 7.5), Soldiers.Establo));
        moves.add(new Move(new Punto2D(42, 8.5), new Punto2D(-28, 8.5), Soldiers.Establo));
        moves.add(new Move(new Punto2D(42, 9.5), new Punto2D(-28, 9.5), Soldiers.Establo));

        moves.add(new Move(new Punto2D(42, 11.5), new Punto2D(-28, 11.5), Soldiers.Cuartel));
        moves.add(new Move(new Punto2D(42, 12.5), new Punto2D(-28, 12.5), Soldiers.Cuartel));
        moves.add(new Move(new Punto2D(42, 13.5), new Punto2D(-28, 13.5), Soldiers.Cuartel));

        moves.add(new Move(new Punto2D(43, 3.5), new Punto2D(-27, 3.5), Soldiers.Forja));
        moves.add(new Move(new Punto2D(43, 4.5), new Punto2D(-27, 4.5), Soldiers.Forja));
        moves.add(new Move(new Punto2D(43, 5.5), new Punto2D(-27, 5.5), Soldiers.Forja));

        moves.add(new Move(new Punto2D(43, 7.5), new Punto2D(-27, 7.5), Soldiers.Establo));
        moves.add(new Move(new Punto2D(43, 8.5), new Punto2D(-27, 8.5), Soldiers.Establo));
        moves.add(new Move(new Punto2D(43, 9.5), new Punto2D(-27, 9.5), Soldiers.Establo));

        moves.add(new Move(new Punto2D(43, 11.5), new Punto2D(-27, 11.5), Soldiers.Cuartel));
        moves.add(new Move(new Punto2D(43, 12.5), new Punto2D(-27, 12.5), Soldiers.Cuartel));
        moves.add(new Move(new Punto2D(43, 13.5), new Punto2D(-27, 13.5), Soldiers.Cuartel));

        moves.add(new Move(new Punto2D(44, 3.5), new Punto2D(-26, 3.5), Soldiers.Forja));
        moves.add(new Move(new Punto2D(44, 4.5), new Punto2D(-26, 4.5), Soldiers.Forja));
        moves.add(new Move(new Punto2D(44, 5.5), new Punto2D(-26, 5.5), Soldiers.Forja));

        moves.add(new Move(new Punto2D(44, 7.5), new Punto2D(-26, 7.5), Soldiers.Establo));
        moves.add(new Move(new Punto2D(44, 8.5), new Punto2D(-26, 8.5), Soldiers.Establo));
        moves.add(new Move(new Punto2D(44, 9.5), new Punto2D(-26, 9.5), Soldiers.Establo));

        moves.add(new Move(new Punto2D(44, 11.5), new Punto2D(-26, 11.5), Soldiers.Cuartel));
        moves.add(new Move(new Punto2D(44, 12.5), new Punto2D(-26, 12.5), Soldiers.Cuartel));
        moves.add(new Move(new Punto2D(44, 13.5), new Punto2D(-26, 13.5), Soldiers.Cuartel));

        int xfrom = (int) ((graphicsWidth - ConstantsInPixels.pointsToPixels(Constants.FIELD_LENGTH)) / 2);
        int yfrom = (int) ((graphicsHeight - ConstantsInPixels.pointsToPixels(Constants.FIELD_WIDTH)) / 2);


        // Each soldier is placed by Move.puntoActual, which derives its position from current. So
        // the parade advances as the timer keeps raising current after the end.
        for (int i = 0; i < moves.size(); i++) {
            Move move = moves.get(i);
            Punto2D p = move.puntoActual();
            int x = (int) ConstantsInPixels.pointsToPixels(p.getX());
            int y = (int) ConstantsInPixels.pointsToPixels(p.getY());
            Image dibujar;
            // The winner's colour chooses the sheet. Any other troop type falls back to the castle
            // sheet.
            switch (move.getTropa()) {
                case Castillo:
                    dibujar = ejercitoEDIMG.get(colorJugador.get(winner));
                    break;
                case Establo:
                    dibujar = ejercitoEIMG.get(colorJugador.get(winner));
                    break;
                case Forja:
                    dibujar = ejercitoFIMG.get(colorJugador.get(winner));
                    break;
                case Cuartel:
                    dibujar = ejercitoCCIMG.get(colorJugador.get(winner));
                    break;
                default:
                    dibujar = ejercitoEDIMG.get(colorJugador.get(winner));
                    break;
            }

            // Every three steps past Constants.ITERATIONS, the frame advances one column, cycling
            // through eight. For example, 30 steps past gives 10 % 8 = 2, which reads source x 64
            // to 96.
            int image = ((current - Constants.ITERATIONS) / 3) % 8;
            // The source rows 64 to 96 are the left-facing row, matching the march toward smaller
            // x.
            graphics.drawImage(dibujar, xfrom + x, yfrom + y, xfrom + x + 32, yfrom + y + 32, 0 + (image * 32), 64, 32 + (image * 32), 96, null);
        }

        // Uses the same centring and dark fill as render, so the end screen lines up with the
        // normal board.
        Rectangle bounds = g.getClipBounds();
        int x = Math.max(bounds.width - graphicsWidth, 0) / 2;
        int y = Math.max(bounds.height - graphicsHeight, 0) / 2;
        g.setColor(Color.DARK_GRAY);
        g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        g.drawImage(bufferedImage, x, y, null);
    }

    /**
     * One parade soldier, given as a fixed start point, a fixed end point and the troop type that
     * chooses its sheet. The enclosing viewer's current counter supplies the time.
     */
    private class Move {

        Punto2D origen;
        Punto2D destino;
        Soldiers tropa;

        public Move(Punto2D origen, Punto2D destino, Soldiers tropa) {
            this.origen = origen;
            this.destino = destino;
            this.tropa = tropa;
        }

        /**
         * Returns the soldier's position for the present value of current, computed by
         * Punto2D.calculatePosition from the step count and the two end points.
         */
        public Punto2D puntoActual() {
            // Every parade soldier uses the same elapsed step and the same Forja speed, whatever
            // its own troop type. This keeps the formation rigid while it marches. The step counts
            // from Constants.ITERATIONS, where the normal timeline ends.
            return Punto2D.calculatePosition((current - Constants.ITERATIONS) / 3, origen, destino, Soldiers.Forja);
        }

        /**
         * @return the tropa
         */
        private Soldiers getTropa() {
            return tropa;
        }
    }

    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    /**
     * Index of the next clip in ambiente to play. It starts at 0, so the first clip played is
     * always clip 0.
     */
    private int audioIdx = 0;
    /**
     * Number of ticks to wait before the next clip. It starts at 0, so a clip plays on the very
     * first tick.
     */
    private int audioAmbiente = 0;
    /**
     * Ticks counted since the last clip. playSounds compares it with audioAmbiente for equality.
     */
    private int audioAmbienteIdx = 0;
    
    /**
     * Random playback pitch in [0.95, 1.05), so repeated clips sound slightly different.
     */
    private float pitch(){
        return   0.95f+(float)Math.random()*0.1f;
    }    
    
    /**
     * Called once per timer tick. When the counter reaches the target, it plays the chosen clip,
     * sets a new wait of 50 to 69 ticks and picks the next clip at random. With the 46 ms delay,
     * that is about 2.3 to 3.2 seconds between clips.
     */
    private void playSounds(){
        // A new generator is seeded from the time of day on each call, and its values choose the
        // wait and the next clip.
        Random rand = new Random(LocalTime.now().toNanoOfDay());
        if (audioAmbiente == audioAmbienteIdx){
            // Plays through the Slick Sound API with a random pitch and full volume. A clip that
            // failed to load leaves a null slot in ambiente.
            ambiente[audioIdx].play(pitch(), 1F);
            audioAmbiente = 50+rand.nextInt(20);
            audioAmbienteIdx = 0;
            audioIdx = rand.nextInt(ambiente.length);
        }
        // The counter is incremented after the reset, so it restarts at 1 and the wait lasts
        // exactly audioAmbiente ticks.
        audioAmbienteIdx++;
        
    }
    
}
