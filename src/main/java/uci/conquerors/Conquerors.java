package uci.conquerors;

import com.jtattoo.plaf.graphite.GraphiteLookAndFeel;

import java.util.LinkedList;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import uci.conquerors.jugador.Estrategia_1;
import uci.conquerors.jugador.Estrategia_2;
import uci.conquerors.jugador.Estrategia_3;
import uci.conquerors.jugador.Estrategia_4;
import uci.conquerors.jugador.Jugador;

/**
 * Main file of Conquerors
 */
public class Conquerors {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        start();
    }
    
    /**
     * Shared by the whole program. Only registTactic checks for duplicates; add() does not.
     */
    static final LinkedList<Class<? extends Jugador>> REGISTERED_TACTICS = new LinkedList<>();
    
    /**
     * Register tactics.
     * The  tactics registered will be added to 'Conquerors' only if they are not
     * already there
     * @param playersClasses an extension of the Jugador super class.
     */
    public static void registTactic(Class<? extends Jugador>... playersClasses){
        for(Class<? extends Jugador> tacticClass : playersClasses){
            if(!REGISTERED_TACTICS.contains(tacticClass)){
                REGISTERED_TACTICS.add(tacticClass);
            }
        }
    }
    
    
     /**
     * Starts Conquerors's gui
     */
    public static void start() {

        // The look and feel is set before Centro is built, so the window is created with it.
        try {
            UIManager.setLookAndFeel(GraphiteLookAndFeel.class.getName());            
            registTactic(Estrategia_1.class);
            registTactic(Estrategia_2.class);
            registTactic(Estrategia_3.class);
            registTactic(Estrategia_4.class);
            Centro c = new Centro();
            c.setVisible(true);

        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException e) {
            JOptionPane.showMessageDialog(null, "Error starting conquerors: "+e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
}
