// Stand-in for the licence server that Register_License asks (license-api.example). It is not the
// real server and always refuses: Checkunlicensed never answers "51" (licence held) and ROCLicense
// never answers "20" (registered), so no run writes a licence. stubs/hosts points the name here.
package licenseserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;

public class LicenseServer {

    /** Starts the stand-in on 127.0.0.1:80; a server already listening there is left as it is. */
    public static void start() throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // ROCLicense: "14" for a code that is not 8 digits, else "15" (not a valid code).
                // Checkunlicensed: "0", no licence is registered for this phone.
                String result = "0";
                if (exchange.getRequestURI().getPath().endsWith("/ROCLicense")) {
                    String query = exchange.getRequestURI().getQuery();
                    result = query != null && query.matches("(.*&)?license=[0-9]{8}(&.*)?") ? "15" : "14";
                }
                byte[] body = ("{\"FinalResult\":[{\"Result\":\"" + result + "\"}]}").getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        start();
    }
}
