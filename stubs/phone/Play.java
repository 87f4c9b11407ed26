/*
 * The stand-in phone's runnable entry (stubs/), not part of the normal test run: starts the game
 * and replays the input file named by -Dinput, one command a line (wait SECONDS, tap X Y,
 * swipe X1 Y1 X2 Y2, dump; # starts a comment), echoing each and printing the game's log. Lines
 * are read as they come, so the input may also be a named pipe that a player writes to.
 */
package phone;

import java.io.BufferedReader;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Play {

    @Test
    public void play() throws Exception {
        String input = System.getProperty("input");
        if (input == null) throw new IllegalArgumentException("name the input file with -Dinput=FILE");
        ShadowLog.stream = System.out;
        Phone phone = new Phone();
        BufferedReader lines = Files.newBufferedReader(Paths.get(input));
        for (String line = lines.readLine(); line != null; line = lines.readLine()) {
            String command = line.replaceFirst("#.*", "").trim();
            if (command.isEmpty()) continue;
            System.out.println("> " + command);
            String[] word = command.split("\\s+");
            float[] n = new float[word.length];
            for (int i = 1; i < word.length; i++) n[i] = Float.parseFloat(word[i]);
            if (word[0].equals("wait") && word.length == 2) phone.waitSeconds(n[1]);
            else if (word[0].equals("tap") && word.length == 3) phone.tap(n[1], n[2]);
            else if (word[0].equals("swipe") && word.length == 5) phone.swipe(n[1], n[2], n[3], n[4]);
            else if (word[0].equals("dump") && word.length == 1) System.out.print(phone.dump());
            else throw new IllegalArgumentException("not a command: " + line);
        }
    }
}
