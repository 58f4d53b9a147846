package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import server.TradingServer;

/**
 * Plays driver lines on the phone and prints the screen after each step:
 * tap ID, type ID TEXT, back, wait MS, screen, shot FILE.png, push LINK, server LINE, pick FILE...,
 * allow PERMISSION... (ID: a view's id name, NAME#2 the second shown view of that id, or the exact
 * text a view shows, spaces and all; allow: the user allows these permissions, e.g. CAMERA
 * READ_MEDIA_IMAGES, beforehand or in the prompt the screen shows; push: a push
 * message with that link arrives and its notification is tapped; server: a line for the server
 * stand-in's console, its answer is printed; in TEXT, $code is the newest email code the server
 * issued and $last the last word of its last console answer). "#" at the start or after a space
 * begins a comment.
 */
public class Driver {
    public final Phone phone;
    public final PrintStream out;
    public String lastAnswer = "";

    public Driver(Phone phone, PrintStream out) {
        this.phone = phone;
        this.out = out;
    }

    public void run(BufferedReader lines) throws IOException {
        for (Class<?> opened : phone.opened) {
            out.println("opened: " + opened.getName());
        }
        out.print(phone.screen());
        out.flush();
        String line;
        while ((line = lines.readLine()) != null) {
            line = line.replaceFirst("(^|\\s)#.*$", "").trim();
            if (line.isEmpty()) {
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
                arg(words, 1);
                phone.tap(line.substring(line.indexOf(' ') + 1).trim());
                break;
            case "type":
                String text = words.length > 2 ? words[2] : "";
                String[] said = lastAnswer.split("\\s+");
                text = text.replace("$code", String.valueOf(TradingServer.lastCode(null))).replace("$last", said[said.length - 1]);
                phone.type(arg(words, 1), text);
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
            case "pick":
                String[] names = line.substring(line.indexOf(' ') + 1).trim().split("\\s+");
                File[] files = new File[names.length];
                for (int i = 0; i < names.length; i++) {
                    files[i] = new File(names[i]);
                }
                phone.pick(files);
                break;
            case "allow":
                arg(words, 1);
                phone.allow(line.substring(line.indexOf(' ') + 1).trim().split("\\s+"));
                break;
            case "server":
                lastAnswer = TradingServer.command(line.substring(line.indexOf(' ') + 1));
                out.println(lastAnswer);
                phone.settle(100);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + words[0]
                        + " (tap ID, type ID TEXT, back, wait MS, screen, shot FILE, push LINK, pick FILE..., allow PERMISSION..., server LINE)");
        }
    }

    public static String arg(String[] words, int index) {
        if (words.length <= index) {
            throw new IllegalArgumentException("missing argument");
        }
        return words[index];
    }
}
