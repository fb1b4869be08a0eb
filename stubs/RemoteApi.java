// Stand-in for the app maker's remote API, which tells each install where to go; not part of the app.
// Start: java stubs/RemoteApi.java PORT [LANDING_URL]. On 127.0.0.1 it prints each body posted to it and
// answers the token sent (a new one when none was), with a GOTO_LANDING operation when LANDING_URL is given.
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RemoteApi {

    public static void main(String[] args) throws Exception {
        Pattern token = Pattern.compile("\"token\":\"([^\"]+)\"");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            Matcher sent = token.matcher(body);
            byte[] answer = ("{\"token\":\"" + (sent.find() ? sent.group(1) : UUID.randomUUID()) + "\",\"operationList\":["
                    + (args.length > 1 ? "[1,\"GOTO_LANDING\",\"landing\",\"url=" + args[1] + "\"]" : "") + "]}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }
}
