/*
 * Tests SaveGame's start-up reads and writes against an in-memory record store that each test gets
 * fresh. A proxy stands in for the emulator. launch resets SaveGame's static state but keeps the
 * store, so calling it mimics restarting the app on the same phone.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.util.MemoryRecordStoreManager;

public class SaveGameTest {
    @Before
    public void newPhone() {
        final MemoryRecordStoreManager store = new MemoryRecordStoreManager();
        // Every method called on the proxy returns the same store, so record store lookups land in
        // memory.
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { MicroEmulator.class }, (proxy, method, args) -> store));
        launch();
    }

    static void launch() {
        // Closing first and clearing the init flag and cached data makes the next getGameData read
        // the store again.
        SaveGame.close();
        SaveGame.gameHaveBeenInit = false;
        SaveGame.gameData = null;
    }

    @Test
    public void firstLaunchWritesDefaultTable() {
        String table = "A.Hopkins@0/B.Jones*0~C.Ried^0(D.Mike)0!E.Croft#0%F.Nelly&0";
        assertEquals(table, SaveGame.getGameData());
        launch();
        assertEquals(table, SaveGame.getGameData());
    }

    @Test
    public void nextLaunchReadsLastSave() {
        SaveGame.saveGame("A@1/B*0~C^0(D)0!E#0%F&0");
        SaveGame.open();
        SaveGame.saveGame("A@2/B*0~C^0(D)0!E#0%F&0");
        SaveGame.saveGame("A@3/B*0~C^0(D)0!E#0%F&0");
        launch();
        assertEquals("A@3/B*0~C^0(D)0!E#0%F&0", SaveGame.getGameData());
    }

    @Test
    public void emptyTableGetsShortDefault() throws Exception {
        SaveGame.saveGame("");
        launch();
        assertEquals("A@0/B*0~C^0(D)0!E#0%F&0", SaveGame.getGameData());
        SaveGame.open();
        // The table is kept as a writeUTF string in record 1.
        byte[] record = SaveGame.myGame.getRecord(1);
        assertEquals("A@0/B*0~C^0(D)0!E#0%F&0", new DataInputStream(new ByteArrayInputStream(record)).readUTF());
    }
}
