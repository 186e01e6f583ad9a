import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.StreamConnection;

/* соединение игры: общее у btServer и btClient */
public abstract class btCon {

	// The game's serial-port service: btServer offers it, btClient looks for it.
	protected static final String GAME_UUID = "27012F0C68AF4FBF8DBE6BBAF7AA432A";

	protected StreamConnection con;

	public abstract void start(String name, ConLst listener);

	public DataInputStream 
	getDataInputStream() throws IOException {
		return con.openDataInputStream();
	}

	public DataOutputStream 
	getDataOutputStream() throws IOException {
		return con.openDataOutputStream();
	}

	public void 
	stop() {
		try { if (con != null) con.close(); }
		catch (IOException e) {}
	}
}
