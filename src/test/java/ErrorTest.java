/*
 * Presses a role key with no emulated radio running. Expects the Bluetooth error alert to stay on
 * screen until an OK command arrives, after which the game canvas returns.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

import org.junit.Test;

public class ErrorTest {

	/* no radio: searching (3) and, on another start of R(), waiting (1) show the alert until OK */
	@Test
	public void 
	noRadioShowsErrorUntilOk() throws Exception {
		Phone.start();
		errorUntilOk(Canvas.KEY_NUM3);
		// A new thread runs M.T again, and the test waits for M.act to read 0 before pressing 1.
		new Thread(M.T).start();
		Phone.await(() -> M.act == 0);
		errorUntilOk(Canvas.KEY_NUM1);
	}

	private static void 
	errorUntilOk(int key) throws Exception {
		// Cleared so that the await sees the alert this key produces, not the earlier one.
		FW.A = null;
		M.T.keyPressed(key);
		Phone.await(() -> FW.A != null && Display.getDisplay(FW.fw).getCurrent() == FW.A);
		Alert a = FW.A;
		assertEquals("Bluetooth", a.getTitle());
		assertEquals("Ошибка Bluetooth соединения.", a.getString());
		assertNotNull(a.getImage());
		// After 300 ms the alert must still be current: it does not leave on its own.
		Thread.sleep(300);
		assertEquals(FW.A, Display.getDisplay(FW.fw).getCurrent());
		FW.fw.commandAction(new Command("OK", Command.OK, 1), FW.A);
		// the waiting thread takes the command
		Phone.await(() -> FW.LC == null);
		assertEquals(M.T, Display.getDisplay(FW.fw).getCurrent());
	}
}
