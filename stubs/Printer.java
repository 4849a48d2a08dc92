/*
 * Stand-in for the network receipt printer, a device that cannot be had here: a plain listener on
 * loopback that appends every byte it is sent to a file, so a run can read back what was printed.
 *
 * Run: java stubs/Printer.java <port> <file>
 */

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class Printer {
    public static void main(String[] args) throws Exception {
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 10, InetAddress.getLoopbackAddress());
        System.out.println("Printer on 127.0.0.1:" + args[0] + " writing to " + args[1]);
        while (true) {
            Socket s = server.accept();
            new Thread(() -> {
                try (InputStream in = s.getInputStream()) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0;) {
                        synchronized (Printer.class) {
                            try (OutputStream out = new FileOutputStream(args[1], true)) {
                                out.write(buf, 0, n);
                            }
                        }
                    }
                } catch (Exception e) {
                    System.out.println("printer connection: " + e);
                }
            }).start();
        }
    }
}
