package chat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the chat peer's server (the chat host and port of the app's chat_host/chat_port
 * settings): a TCP server on loopback speaking UTF-8 lines. A client first sends
 * "JOIN conversation"; each "MSG text" it sends then joins the conversation's history and goes
 * as "MSG text" to the conversation's other clients; "HISTORY n" is answered with the messages
 * from before the client joined, less the n latest of them it has already loaded, each as
 * "OLD text", then "END".
 */
public class ChatServer {

    private final ServerSocket server = new ServerSocket();
    private final Map<String, List<String>> histories = new HashMap<>();
    private final Map<String, List<PrintWriter>> clients = new HashMap<>();
    private final List<Socket> sockets = new ArrayList<>();

    private ChatServer(int port) throws IOException {
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        new Thread(this::accept).start();
    }

    /** Starts the server on the given loopback port. */
    public static ChatServer start(int port) throws IOException {
        return new ChatServer(port);
    }

    public synchronized void stop() throws IOException {
        server.close();
        for (Socket socket : sockets) {
            socket.close();
        }
    }

    private void accept() {
        try {
            while (true) {
                Socket socket = server.accept();
                synchronized (this) {
                    sockets.add(socket);
                }
                new Thread(() -> serve(socket)).start();
            }
        } catch (IOException closed) {
            // stopped
        }
    }

    private void serve(Socket socket) {
        try (socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            PrintWriter out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
            String join = in.readLine();
            if (join == null || !join.startsWith("JOIN ")) {
                return;
            }
            String conversation = join.substring(5);
            int joined;
            synchronized (this) {
                joined = histories.computeIfAbsent(conversation, key -> new ArrayList<>()).size();
                clients.computeIfAbsent(conversation, key -> new ArrayList<>()).add(out);
            }
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    synchronized (this) {
                        List<String> history = histories.get(conversation);
                        if (line.startsWith("MSG ")) {
                            history.add(line.substring(4));
                            for (PrintWriter other : clients.get(conversation)) {
                                if (other != out) {
                                    other.println(line);
                                }
                            }
                        } else if (line.startsWith("HISTORY ")) {
                            int end = Math.max(0, joined - Integer.parseInt(line.substring(8)));
                            history.subList(0, end).forEach(old -> out.println("OLD " + old));
                            out.println("END");
                        }
                    }
                }
            } finally {
                synchronized (this) {
                    clients.get(conversation).remove(out);
                }
            }
        } catch (IOException closed) {
            // the client left or the server stopped
        }
    }
}
