/*
 * Prints the stored game table, saves a new table, prints it again, then ends the MIDlet.
 */
import javax.microedition.midlet.MIDlet;

public class SaveGameExample extends MIDlet {
    protected void startApp() {
        System.out.println(SaveGame.getGameData());
        SaveGame.saveGame("A.Hopkins@120/B.Jones*90~C.Ried^0(D.Mike)0!E.Croft#0%F.Nelly&0");
        System.out.println(SaveGame.getGameData());
        // Ends the MIDlet once both prints are done.
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
