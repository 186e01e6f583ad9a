/* слушатель соединения btCon */
public interface ConLst {

	void connectionEstablished();

	void connectionError(Exception ex);
}
