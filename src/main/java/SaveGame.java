/*
 * Keeps one game-data string as the first record of the "LongJump" record store, encoded with
 * writeUTF. open loads that record into the shared static gameData, and writes a default string
 * when the store has no records. saveGame encodes a new string and overwrites record 1, opening
 * and closing the store around the write when it is not already open. getGameData runs one
 * open/close cycle before its first read, and the static fields hold the store handle, the loaded
 * flag and the cached string.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

class SaveGame {
    /**
     * Open store handle, or null when closed; saveGame checks it to decide whether to open and
     * close around its write.
     */
    static RecordStore myGame;
    /**
     * Set only after open finishes without a RecordStoreException, so later open calls skip
     * reloading gameData.
     */
    static boolean gameHaveBeenInit = false;
    static String gameData;

    private SaveGame() {
    }

    private static void initialize() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            byte[] bytes;
            try {
String defaultHighScore= "A.Hopkins@0/B.Jones*0~C.Ried^0(D.Mike)0!E.Croft#0%F.Nelly&0";

                dos.writeUTF(defaultHighScore);
                gameData = defaultHighScore;
                bytes = baos.toByteArray();
                dos.close();
            } catch (IOException e) {
                // Turns the stream failure into a RecordStoreException so the outer handler closes
                // the store.
                throw new RecordStoreException();
            }
            // On an empty store this creates the record with ID 1, which open and saveGame later
            // read and overwrite.
            myGame.addRecord(bytes,0,bytes.length);
        } catch (RecordStoreException e) {
            close();
        }
    }

    static void open() {
        try {
            myGame = RecordStore.openRecordStore("LongJump",true);
            // The store is still opened when data is already loaded, so a caller such as saveGame
            // gets a usable handle.
            if(gameHaveBeenInit)
                return;
            if(myGame.getNumRecords()==0) {
                initialize();
            } else {
                byte[] data = myGame.getRecord(1);
                if(data != null) {
                    try {
                        ByteArrayInputStream bais = new ByteArrayInputStream(data);
                        DataInputStream dis = new DataInputStream(bais);
                        gameData = dis.readUTF();	 
                        dis.close();
                        // An empty stored string is replaced with a shorter default and written
                        // back to record 1.
                        if(gameData.equals("")) {
                            // Default high score
                            gameData = "A@0/B*0~C^0(D)0!E#0%F&0";
                            saveGame(gameData);
                        }
                    } catch (IOException e) {
                    }
                }
            }
            gameHaveBeenInit = true;
        } catch (RecordStoreException e) {
        }
    }

    static void close() {
        if(myGame != null) {
            try {
                myGame.closeRecordStore();
            } catch (RecordStoreException e) {}
            // Cleared even if closing failed, so the next saveGame reopens the store.
            myGame = null;
        }
    }

    static void saveGame(String gameData) {
        try {
            byte[] bytes;
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                dos.writeUTF(gameData);
                bytes = baos.toByteArray();
                dos.close();
            } catch (IOException e) {
                throw new RecordStoreException();
            }
            if(myGame == null) {
                open();
                myGame.setRecord(1,bytes,0,bytes.length);
                close();
            } else {
                myGame.setRecord(1,bytes,0,bytes.length);       
            }
        } catch (RecordStoreException e) {}
        // The cached copy is updated even when the write failed.
        SaveGame.gameData = gameData;
    }
    
    static String getGameData() {
        // Only the first call reads the store; later calls return the cached string.
        if(!gameHaveBeenInit) {
            open();
            close();
        }
        return gameData;
    }
}
