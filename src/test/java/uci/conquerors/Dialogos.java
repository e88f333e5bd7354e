package uci.conquerors;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Test helper: presses Swing buttons as a user would and answers the option dialogs they open.
 */
final class Dialogos {

    static void enEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Presses the button later on the event thread, so a modal dialog it opens can be answered. */
    static void pulsar(AbstractButton boton) {
        SwingUtilities.invokeLater(boton::doClick);
    }

    static void esperar(BooleanSupplier condicion) throws Exception {
        long fin = System.currentTimeMillis() + 180000;
        while (true) {
            boolean[] hecho = new boolean[1];
            enEdt(() -> hecho[0] = condicion.getAsBoolean());
            if (hecho[0]) {
                return;
            }
            if (System.currentTimeMillis() > fin) {
                throw new AssertionError("tiempo agotado");
            }
            Thread.sleep(100);
        }
    }

    /**
     * Waits for an option dialog, presses its button whose text is the UIManager value of clave
     * (such as "OptionPane.yesButtonText") and returns the dialog's message.
     */
    static String responder(String clave) throws Exception {
        JOptionPane[] pane = new JOptionPane[1];
        esperar(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    pane[0] = buscar(((JDialog) w).getContentPane(), JOptionPane.class, null);
                }
            }
            return pane[0] != null;
        });
        AbstractButton boton = buscar(pane[0], AbstractButton.class, UIManager.getString(clave));
        enEdt(boton::doClick);
        return String.valueOf(pane[0].getMessage());
    }

    static void cerrar(Window ventana) throws Exception {
        enEdt(() -> ventana.dispatchEvent(new WindowEvent(ventana, WindowEvent.WINDOW_CLOSING)));
    }

    private static <T> T buscar(Container c, Class<T> tipo, String texto) {
        for (Component hijo : c.getComponents()) {
            if (tipo.isInstance(hijo) && (texto == null || texto.equals(((AbstractButton) hijo).getText()))) {
                return tipo.cast(hijo);
            }
            if (hijo instanceof Container) {
                T encontrado = buscar((Container) hijo, tipo, texto);
                if (encontrado != null) {
                    return encontrado;
                }
            }
        }
        return null;
    }
}
