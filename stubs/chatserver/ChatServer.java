package chatserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.handler.codec.http.multipart.DefaultHttpDataFactory;
import io.netty.handler.codec.http.multipart.FileUpload;
import io.netty.handler.codec.http.multipart.HttpPostRequestDecoder;
import io.netty.handler.codec.http.multipart.InterfaceHttpData;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's chat and upload server: a socket.io chat server (netty-socketio) that pairs
 * searching users and relays their messages, receipts and typing, and an HTTP server (netty) for
 * picture uploads and downloads and the remote config JSON.
 */
public class ChatServer {

    private final SocketIOServer chat;
    private final NioEventLoopGroup httpGroup = new NioEventLoopGroup();
    private final File storageDir;
    private final File configFile;
    private final List<SocketIOClient> searching = new ArrayList<>();
    private final Map<UUID, SocketIOClient> partners = new HashMap<>();
    private Channel http;

    private ChatServer(String host, int chatPort, File storageDir, File configFile) {
        this.storageDir = storageDir;
        this.configFile = configFile;
        Configuration config = new Configuration();
        config.setHostname(host);
        config.setPort(chatPort);
        config.getSocketConfig().setReuseAddress(true);
        chat = new SocketIOServer(config);
        chat.addEventListener("authenticate", Map.class, (client, data, ack) -> {
            Object id = data.get("id");
            if (id == null || id.toString().isEmpty()) {
                client.sendEvent("unauthorized");
                return;
            }
            client.set("id", id.toString());
            client.sendEvent("state", map("status", "connected"));
        });
        chat.addEventListener("start", Map.class, (client, data, ack) -> {
            if (data.get("id") != null) {
                client.set("id", data.get("id").toString());
            }
            search(client);
        });
        chat.addEventListener("chat message", Map.class, (client, data, ack) -> {
            SocketIOClient partner = partner(client);
            if (partner != null) {
                partner.sendEvent("chat message", data);
                client.sendEvent("receipt", map("messageid", data.get("id"), "type", "sent"));
            }
        });
        chat.addEventListener("read", Object.class, (client, id, ack) -> {
            SocketIOClient partner = partner(client);
            if (partner != null) {
                partner.sendEvent("receipt", map("messageid", id, "type", "delivery"));
            }
        });
        chat.addEventListener("typing", Object.class, (client, data, ack) -> {
            SocketIOClient partner = partner(client);
            if (partner != null) {
                partner.sendEvent("typing", data);
            }
        });
        chat.addEventListener("leave", Object.class, (client, data, ack) -> leave(client));
        chat.addEventListener("next", Object.class, (client, data, ack) -> {
            leave(client);
            search(client);
        });
        chat.addDisconnectListener(client -> leave(client));
    }

    public static ChatServer start(String host, int chatPort, int httpPort, File storageDir, File configFile) {
        storageDir.mkdirs();
        ChatServer server = new ChatServer(host, chatPort, storageDir, configFile);
        server.chat.start();
        ServerBootstrap bootstrap = new ServerBootstrap().group(server.httpGroup)
                .channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new HttpServerCodec(), new HttpObjectAggregator(32 * 1024 * 1024),
                                new SimpleChannelInboundHandler<FullHttpRequest>() {
                                    @Override
                                    protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest request) throws IOException {
                                        ctx.writeAndFlush(server.handle(request)).addListener(ChannelFutureListener.CLOSE);
                                    }

                                    @Override
                                    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
                                        ctx.close();
                                    }
                                });
                    }
                });
        server.http = bootstrap.bind(host, httpPort).syncUninterruptibly().channel();
        return server;
    }

    public void stop() {
        http.close().syncUninterruptibly();
        httpGroup.shutdownGracefully().syncUninterruptibly();
        chat.stop();
    }

    private synchronized SocketIOClient partner(SocketIOClient client) {
        return partners.get(client.getSessionId());
    }

    // puts the client among those searching, or pairs it with one already searching
    private synchronized void search(SocketIOClient client) {
        if (searching.contains(client) || partners.containsKey(client.getSessionId())) {
            return;
        }
        searching.removeIf(other -> !other.isChannelOpen());
        if (searching.isEmpty()) {
            searching.add(client);
            return;
        }
        SocketIOClient partner = searching.remove(0);
        partners.put(client.getSessionId(), partner);
        partners.put(partner.getSessionId(), client);
        client.sendEvent("state", map("status", "joined", "userid", partner.get("id")));
        partner.sendEvent("state", map("status", "joined", "userid", client.get("id")));
    }

    // stops the client's search and unpairs it, telling its partner
    private synchronized void leave(SocketIOClient client) {
        searching.remove(client);
        SocketIOClient partner = partners.remove(client.getSessionId());
        if (partner != null) {
            partners.remove(partner.getSessionId());
            partner.sendEvent("state", map("status", "left"));
        }
    }

    private FullHttpResponse handle(FullHttpRequest request) throws IOException {
        String path = new QueryStringDecoder(request.uri()).path();
        if (request.method().equals(HttpMethod.POST) && (path.equals("/upload") || path.equals("/uploadprofile"))) {
            HttpPostRequestDecoder decoder = new HttpPostRequestDecoder(new DefaultHttpDataFactory(false), request);
            try {
                InterfaceHttpData image = decoder.getBodyHttpData("post_image");
                if (!(image instanceof FileUpload)) {
                    return response(HttpResponseStatus.BAD_REQUEST, "no post_image".getBytes(), "text/plain");
                }
                String name = UUID.randomUUID() + ".jpg";
                Files.write(new File(storageDir, name).toPath(), ((FileUpload) image).get());
                return response(HttpResponseStatus.OK, name.getBytes(StandardCharsets.UTF_8), "text/plain");
            } finally {
                decoder.destroy();
            }
        }
        if (request.method().equals(HttpMethod.GET) && path.equals("/config")) {
            return response(HttpResponseStatus.OK, Files.readAllBytes(configFile.toPath()), "application/json");
        }
        if (request.method().equals(HttpMethod.GET) && (path.startsWith("/uploads/") || path.startsWith("/uploadprofile/"))) {
            String name = path.substring(path.indexOf('/', 1) + 1);
            if (name.isEmpty() || name.contains("/") || name.contains("..")) {
                return response(HttpResponseStatus.BAD_REQUEST, "bad name".getBytes(), "text/plain");
            }
            File file = new File(storageDir, name);
            if (file.isFile()) {
                return response(HttpResponseStatus.OK, Files.readAllBytes(file.toPath()), "image/jpeg");
            }
        }
        return response(HttpResponseStatus.NOT_FOUND, "not found".getBytes(), "text/plain");
    }

    private static FullHttpResponse response(HttpResponseStatus status, byte[] body, String type) {
        FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, status, Unpooled.wrappedBuffer(body));
        response.headers().set(HttpHeaderNames.CONTENT_TYPE, type);
        response.headers().set(HttpHeaderNames.CONTENT_LENGTH, body.length);
        response.headers().set(HttpHeaderNames.CONNECTION, "close");
        return response;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static void main(String[] args) throws Exception {
        File config = new File(args.length > 0 ? args[0] : "stubs/chatserver/config.json");
        File storage = Files.createTempDirectory("chatserver").toFile();
        ChatServer server = start("127.0.0.1", 6060, 8080, storage, config);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("chat on 127.0.0.1:6060, http on 127.0.0.1:8080, storage " + storage);
        Thread.currentThread().join();
    }
}
