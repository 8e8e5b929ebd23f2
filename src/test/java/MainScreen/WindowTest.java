package MainScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestRule;

/**
 * A test of the journal window: each test runs on the event dispatch thread with the window open
 * on a fresh journal, and every window is closed after it.
 */
public abstract class WindowTest {
    @Rule
    public TestRule edt = WindowDriver.onEventDispatchThread();
    protected MainScreenGui gui;

    @Before
    public void openWindow() throws Exception {
        gui = WindowDriver.open();
    }

    @After
    public void closeWindows() {
        WindowDriver.closeAll();
    }
}
