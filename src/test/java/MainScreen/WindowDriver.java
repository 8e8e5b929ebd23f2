package MainScreen;

import TelvoRia.DataAccessClass;
import TelvoRia.TestJournal;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

/**
 * Opens the journal window on a fresh journal and answers the dialogs it shows, from a helper
 * thread, so that a blocking dialog cannot hang a test.
 */
public final class WindowDriver {
    private WindowDriver() {
    }

    public static MainScreenGui open() throws Exception {
        closeAll();
        TestJournal.fresh();
        return openAgain();
    }

    public static MainScreenGui openAgain() throws Exception {
        return new MainScreenGui();
    }

    /**
     * Runs each test, with its set-up and tear-down, on the event dispatch thread, as the window's
     * own events run. A dialog that a test opens waits there for the helper thread to answer it.
     */
    public static TestRule onEventDispatchThread() {
        return (base, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                Throwable[] thrown = new Throwable[1];
                SwingUtilities.invokeAndWait(() -> {
                    try {
                        base.evaluate();
                    } catch (Throwable t) {
                        thrown[0] = t;
                    }
                });
                if (thrown[0] != null) {
                    throw thrown[0];
                }
            }
        };
    }

    public static void closeAll() {
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    public static String[][] query(String strSQL, Object... objValues) throws Exception {
        return new DataAccessClass().retrieveData(strSQL, objValues);
    }

    /** Types a title and text into the editor and presses Save Entry; gives the entry's id. */
    public static int writeEntry(MainScreenGui gui, String strTitle, String strText) throws Exception {
        gui.btnNew.doClick();
        gui.txfTitle.setText(strTitle);
        gui.txpEntryText.getDocument().insertString(0, strText, null);
        gui.btnSave.doClick();
        return gui.mse.getEntryId();
    }

    /** The next dialog that shows (within three minutes) gets this done to it. */
    public static void whenDialog(Consumer<JDialog> action) {
        whenDialog((String) null, action);
    }

    /** The same for the next dialog with this title. */
    public static void whenDialog(String strTitle, Consumer<JDialog> action) {
        whenDialog(d -> strTitle == null || strTitle.equals(d.getTitle()), action);
    }

    /** The same for the next dialog that passes the test. */
    public static void whenDialog(java.util.function.Predicate<JDialog> test, Consumer<JDialog> action) {
        Thread t = new Thread(() -> {
            long lngEnd = System.currentTimeMillis() + 180000;
            while (System.currentTimeMillis() < lngEnd) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && test.test((JDialog) w)) {
                        SwingUtilities.invokeLater(() -> action.accept((JDialog) w));
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ex) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** The next dialog with this title is closed; the returned text then holds its title. */
    public static StringBuilder closeAndRecord(String strTitle) {
        StringBuilder sbTitle = new StringBuilder();
        whenDialog(strTitle, d -> {
            sbTitle.append(d.getTitle());
            d.dispose();
        });
        return sbTitle;
    }

    public static void press(String strButton) {
        whenDialog(d -> find(d, AbstractButton.class, b -> strButton.equals(b.getText())).doClick());
    }

    public static void typeAndPress(String strText, String strButton) {
        whenDialog(d -> {
            find(d, javax.swing.text.JTextComponent.class, t -> t.isEditable()).setText(strText);
            find(d, AbstractButton.class, b -> strButton.equals(b.getText())).doClick();
        });
    }

    public static void chooseFile(File fle) {
        whenDialog(d -> find(d, JFileChooser.class, c -> true) != null, d -> {
            JFileChooser fc = find(d, JFileChooser.class, c -> true);
            fc.setSelectedFile(fle);
            fc.approveSelection();
        });
    }

    public static <T> T find(Container c, Class<T> type, java.util.function.Predicate<T> test) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
