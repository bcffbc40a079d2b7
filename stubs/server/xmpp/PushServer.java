package xmpp;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;

import org.apache.vysper.mina.TCPEndpoint;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.server.XMPPServer;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.DNSUtil;
import org.jivesoftware.smack.util.dns.DNSResolver;
import org.jivesoftware.smack.util.dns.HostAddress;
import org.jivesoftware.smack.util.dns.SRVRecord;
import org.jxmpp.jid.impl.JidCreate;

/**
 * Stand-in for the push service's XMPP server: Apache Vysper (a real XMPP server) in-process on loopback,
 * with TLS for the domain the app names, and a sender account through which the backend stand-in pushes
 * messages to a store. Settings outside the app's code point the app at it: the JVM trust store holds the
 * server's certificate, and Smack's DNS resolver answers the domain's SRV lookup with this loopback port.
 */
public class PushServer {
    public static final String DOMAIN = "xmpp.pushapp.example";
    private static final String PASS = "changeit";
    private static final String SENDER = "push.server";

    private final XMPPServer server = new XMPPServer(DOMAIN);
    private final AccountManagement accounts;
    private final String senderPassword = Long.toHexString(System.nanoTime());
    private XMPPTCPConnection sender;
    private final int port;

    private PushServer() throws Exception {
        // Vysper's TLS filter (MINA 2.0) drops TLS 1.3 data that comes in with the end of the handshake
        System.setProperty("jdk.tls.server.protocols", "TLSv1.2");
        // one certificate per JVM: the JVM's trust store is read once, and a test JVM may start several servers
        String trusted = System.getProperty("javax.net.ssl.trustStore");
        File keystore = trusted != null ? new File(trusted) : File.createTempFile("xmpp", ".jks");
        if (trusted == null) {
            keystore.delete();
            int rc = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "xmpp",
                    "-keyalg", "RSA", "-keystore", keystore.getPath(), "-storetype", "JKS", "-storepass", PASS, "-keypass",
                    PASS, "-dname", "CN=" + DOMAIN, "-ext", "SAN=dns:" + DOMAIN, "-validity", "30").redirectErrorStream(true)
                    .redirectOutput(new File(keystore.getPath() + ".log")).start().waitFor();
            if (rc != 0) throw new IllegalStateException("keytool failed");
            System.setProperty("javax.net.ssl.trustStore", keystore.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        }

        MemoryStorageProviderRegistry registry = new MemoryStorageProviderRegistry();
        accounts = (AccountManagement) registry.retrieve(AccountManagement.class);
        server.setStorageProviderRegistry(registry);
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        TCPEndpoint endpoint = new TCPEndpoint();
        endpoint.setPort(port);
        server.addEndpoint(endpoint);
        server.setTLSCertificateInfo(keystore, PASS);
        server.start();
        addAccount(SENDER, senderPassword);

        SmackConfiguration.getVersion(); // let Smack install its own resolver first, then replace it
        DNSUtil.setDNSResolver(new DNSResolver(false) {
            @Override
            protected List<SRVRecord> lookupSRVRecords0(String name, List<HostAddress> failed,
                                                        ConnectionConfiguration.DnssecMode mode) {
                return Collections.singletonList(new SRVRecord("127.0.0.1", port, 0, 0,
                        Collections.singletonList(InetAddress.getLoopbackAddress())));
            }
        });
    }

    public static PushServer start() throws Exception {
        return new PushServer();
    }

    public int port() {
        return port;
    }

    public void addAccount(String user, String password) throws Exception {
        accounts.addUser(EntityImpl.parse(user + "@" + DOMAIN), password);
    }

    /** Sends a message stanza with this subject and body to user@DOMAIN. */
    public synchronized void send(String user, String subject, String body) throws Exception {
        if (sender == null || !sender.isAuthenticated()) {
            sender = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                    .setUsernameAndPassword(SENDER, senderPassword).setXmppDomain(DOMAIN).setResource("server")
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
            sender.connect();
            sender.login();
        }
        Message message = new Message(JidCreate.from(user + "@" + DOMAIN), Message.Type.normal);
        message.setSubject(subject);
        message.setBody(body);
        sender.sendStanza(message);
    }

    public void stop() {
        if (sender != null) sender.instantShutdown();
        server.stop();
    }
}
