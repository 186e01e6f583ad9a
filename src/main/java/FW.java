import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/* мидлет: запускает холст M и его поток */
public class FW extends MIDlet implements CommandListener {

	public static FW fw;
	// A: the alert being shown; CD: the Displayable now shown; LC: the last command taken.
	public static Alert A;
	public static Displayable CD;
	public static Command LC;

	public void 
	startApp() {
		fw = this;
		M.T = new M();
		M.I = Image.createImage(240, 320);
		M.G = M.I.getGraphics();
		Display.getDisplay(this).setCurrent(CD = M.T);
		new Thread(M.T).start();
	}

	public void 
	pauseApp() {
	}

	public void 
	destroyApp(boolean unconditional) {
		Lib_bt.quit();
		notifyDestroyed();
	}

	/* команда алерта: запоминаем её и возвращаем экран игры */
	public void 
	commandAction(Command c, Displayable d) {
		LC = c;
		Display.getDisplay(this).setCurrent(CD = M.T);
	}
}
