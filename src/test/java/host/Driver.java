package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Plays driver lines on the phone and prints the screen after each step:
 * tap ID, type ID TEXT, back, wait MS, screen, shot FILE.png, push LINK (ID: a view's id name, or
 * the exact text a view shows; push: a push message with that link arrives and its notification is
 * tapped). "#" starts a comment.
 */
public class Driver {
    public final Phone phone;
    public final PrintStream out;

    public Driver(Phone phone, PrintStream out) {
        this.phone = phone;
        this.out = out;
    }

    public void run(BufferedReader lines) throws IOException {
        out.print(phone.screen());
        out.flush();
        String line;
        while ((line = lines.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            out.println("> " + line);
            try {
                step(line);
            } catch (RuntimeException | IOException e) {
                out.println("error: " + e);
            }
            out.print(phone.screen());
            out.flush();
        }
    }

    public void step(String line) throws IOException {
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "tap":
                phone.tap(arg(words, 1));
                break;
            case "type":
                phone.type(arg(words, 1), words.length > 2 ? words[2] : "");
                break;
            case "back":
                phone.back();
                break;
            case "wait":
                phone.waitMs(Long.parseLong(arg(words, 1)));
                break;
            case "screen":
                phone.settle(50);
                break;
            case "shot":
                out.println("wrote " + phone.shot(arg(words, 1)));
                break;
            case "push":
                phone.push(arg(words, 1));
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + words[0]
                        + " (tap ID, type ID TEXT, back, wait MS, screen, shot FILE, push LINK)");
        }
    }

    public static String arg(String[] words, int index) {
        if (words.length <= index) {
            throw new IllegalArgumentException("missing argument");
        }
        return words[index];
    }
}
