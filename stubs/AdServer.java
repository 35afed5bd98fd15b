// Stand-in for the ad server that the program sends its ads to; the real one cannot be had.
// Run: java stubs/AdServer.java PORT. It takes a POST whose body is a zlib stream, answers 400
// when the Content-MD5 header is not the Base64 MD5 of the body, else prints the ad text and
// answers 200 with its length.
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.zip.Inflater;

public class AdServer {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String answer = "Content-MD5 does not match the body";
            int code = 400;
            try {
                String md5 = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(body));
                if (md5.equals(exchange.getRequestHeaders().getFirst("Content-MD5"))) {
                    String text = new String(inflate(body), StandardCharsets.UTF_8);
                    System.out.println("AD: " + text);
                    answer = "received " + text.length() + " characters";
                    code = 200;
                }
            } catch (Exception e) {
                answer = "body is not a zlib stream";
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        System.out.println("AdServer listening on port " + args[0]);
    }

    static byte[] inflate(byte[] data) throws Exception {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new Exception("truncated");
            }
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
