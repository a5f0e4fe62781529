/*
 * Stand-in for the gym API backend (not part of the app): points this JVM's connections to the API
 * hosts at the stand-in server and makes this JVM (only) trust the stand-in's certificate.
 */
package com.syterel.stubs.gymapi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The API hosts stay as the app's code names them. This class
 * <ul>
 * <li>writes a hosts file listing them at 127.0.0.1 and names it in the system property
 * jdk.net.hosts.file (the JVM reads that property once, when InetAddress is first used, so a test
 * JVM should get -Djdk.net.hosts.file=... on its command line; the file is then rewritten here);</li>
 * <li>generates the stand-in's key with keytool at run time, its certificate naming every API
 * host;</li>
 * <li>installs, for this JVM's HttpsURLConnection only, a socket factory that trusts that
 * certificate (and, as before, the JDK's own trust store) and that carries a connection to an API
 * host on the HTTPS port to the port the stand-in listens on, and a hostname verifier that accepts
 * the API hosts only with the stand-in's certificate; HTTPS connections of this JVM default to
 * no response cache (see installClient).</li>
 * </ul>
 */
final class GymApiNetwork {

    /** Every API host named in the app's code (ToggleProductionQAController, DevelopmentSetting, MemberShipLoginService). */
    static final List<String> API_HOSTS = Collections.unmodifiableList(Arrays.asList(
            "api.service.example",
            "api-test.service.example",
            "api.gym-service.example",
            "api-test.gym-service.example",
            "login-service.example"));

    private static final String HOSTS_FILE_PROPERTY = "jdk.net.hosts.file";
    private static final int HTTPS_PORT = 443;
    private static final String KEY_ALIAS = "gymapi";

    private static volatile int serverPort = -1;
    private static volatile X509Certificate serverCertificate;
    private static boolean clientInstalled;

    private GymApiNetwork() {
    }

    /**
     * Writes the hosts file (to the file jdk.net.hosts.file names, else to target/gymapi-hosts or
     * a temporary file, naming it in the property) and tells whether the API hosts now resolve to
     * the loopback address.
     */
    static boolean writeHostsFile() throws IOException {
        String configured = System.getProperty(HOSTS_FILE_PROPERTY);
        Path hostsFile;
        if (configured != null && !configured.trim().isEmpty()) {
            hostsFile = Paths.get(configured.trim()).toAbsolutePath();
        } else {
            Path target = Paths.get(System.getProperty("user.dir"), "target");
            hostsFile = Files.isDirectory(target) ? target.resolve("gymapi-hosts") : Files.createTempFile("gymapi-hosts", ".txt");
            System.setProperty(HOSTS_FILE_PROPERTY, hostsFile.toString());
        }
        if (hostsFile.getParent() != null) {
            Files.createDirectories(hostsFile.getParent());
        }
        StringBuilder content = new StringBuilder("# Written by the gym API stand-in: the API hosts at this machine.\n");
        content.append("127.0.0.1 localhost\n");
        for (String host : API_HOSTS) {
            content.append("127.0.0.1 ").append(host).append('\n');
        }
        byte[] bytes = content.toString().getBytes(StandardCharsets.UTF_8);
        // Other JVMs (parallel test runs) may read the same file: it is rewritten only when it differs.
        if (!Files.isRegularFile(hostsFile) || !Arrays.equals(Files.readAllBytes(hostsFile), bytes)) {
            Files.write(hostsFile, bytes);
        }

        try {
            return InetAddress.getByName(API_HOSTS.get(0)).isLoopbackAddress();
        } catch (UnknownHostException e) {
            return false;
        }
    }

    /**
     * Generates a fresh key pair with keytool into a temporary PKCS12 keystore and returns the
     * server side's SSLContext over it.
     */
    static SSLContext createServerContext() throws IOException, GeneralSecurityException {
        Path directory = Files.createTempDirectory("gymapi-tls");
        File keystoreFile = directory.resolve("gymapi.p12").toFile();
        keystoreFile.deleteOnExit();
        directory.toFile().deleteOnExit();
        char[] password = randomPassword();

        StringBuilder subjectAlternativeNames = new StringBuilder();
        for (String host : API_HOSTS) {
            subjectAlternativeNames.append(subjectAlternativeNames.length() == 0 ? "SAN=" : ",").append("dns:").append(host);
        }
        subjectAlternativeNames.append(",dns:localhost,ip:127.0.0.1");

        List<String> command = new ArrayList<>(Arrays.asList(keytoolPath(), "-genkeypair",
                "-alias", KEY_ALIAS, "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + API_HOSTS.get(0) + ", O=Gym API stand-in",
                "-ext", subjectAlternativeNames.toString(),
                "-keystore", keystoreFile.getAbsolutePath(), "-storetype", "PKCS12",
                "-storepass", new String(password), "-keypass", new String(password), "-noprompt"));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = readAll(process.getInputStream());
        try {
            if (!process.waitFor(120, TimeUnit.SECONDS) || process.exitValue() != 0) {
                process.destroyForcibly();
                throw new IOException("keytool failed: " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while keytool ran", e);
        }

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystoreFile)) {
            keyStore.load(in, password);
        }
        serverCertificate = (X509Certificate) keyStore.getCertificate(KEY_ALIAS);

        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore, password);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keyManagerFactory.getKeyManagers(), null, new SecureRandom());
        return serverContext;
    }

    /**
     * Makes this JVM's HttpsURLConnection reach the stand-in on the given port and trust its
     * certificate. Installed once; a later call only changes the port.
     */
    static synchronized void installClient(int port) throws GeneralSecurityException {
        serverPort = port;
        if (clientInstalled) {
            return;
        }
        TrustManagerFactory defaultTrust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        defaultTrust.init((KeyStore) null);
        X509TrustManager jdkTrustManager = null;
        for (TrustManager trustManager : defaultTrust.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                jdkTrustManager = (X509TrustManager) trustManager;
            }
        }
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, new TrustManager[]{new StandInTrustManager(jdkTrustManager)}, new SecureRandom());

        HttpsURLConnection.setDefaultSSLSocketFactory(new StandInSocketFactory(clientContext.getSocketFactory()));
        HostnameVerifier previous = HttpsURLConnection.getDefaultHostnameVerifier();
        HttpsURLConnection.setDefaultHostnameVerifier(new StandInHostnameVerifier(previous));
        // On this JVM the app's HttpResponseCache.install (MiGymApplication) puts Android's
        // response cache in java.net.ResponseCache, which the JDK's HttpsURLConnection cannot use
        // (it fails every request that consults it). HTTPS connections therefore default to no
        // cache here; the app's own setUseCaches(true) (offline, loadFromCache) is left as is.
        URLConnection.setDefaultUseCaches("https", false);
        clientInstalled = true;
    }

    static void serverStopped() {
        serverPort = -1;
    }

    static boolean isApiHost(String host) {
        return host != null && API_HOSTS.contains(host.toLowerCase(Locale.ROOT));
    }

    private static String keytoolPath() {
        File keytool = new File(System.getProperty("java.home"), "bin" + File.separator + "keytool");
        return keytool.canExecute() ? keytool.getAbsolutePath() : "keytool";
    }

    private static char[] randomPassword() {
        SecureRandom random = new SecureRandom();
        char[] password = new char[24];
        String alphabet = "abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        for (int i = 0; i < password.length; i++) {
            password[i] = alphabet.charAt(random.nextInt(alphabet.length()));
        }
        return password;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Trusts the stand-in's certificate; every other chain is judged by the JDK's trust store.
     */
    private static final class StandInTrustManager implements X509TrustManager {
        private final X509TrustManager jdkTrustManager;

        StandInTrustManager(X509TrustManager jdkTrustManager) {
            this.jdkTrustManager = jdkTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (jdkTrustManager == null) {
                throw new CertificateException("no trust store");
            }
            jdkTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            X509Certificate standIn = serverCertificate;
            if (chain != null && chain.length > 0 && standIn != null && standIn.equals(chain[0])) {
                chain[0].checkValidity();
                return;
            }
            if (jdkTrustManager == null) {
                throw new CertificateException("no trust store");
            }
            jdkTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            List<X509Certificate> issuers = new ArrayList<>();
            if (jdkTrustManager != null) {
                issuers.addAll(Arrays.asList(jdkTrustManager.getAcceptedIssuers()));
            }
            if (serverCertificate != null) {
                issuers.add(serverCertificate);
            }
            return issuers.toArray(new X509Certificate[0]);
        }
    }

    /**
     * Accepts an API host only when it presents the stand-in's certificate; other hosts go to the
     * verifier that was in place before.
     */
    private static final class StandInHostnameVerifier implements HostnameVerifier {
        private final HostnameVerifier previous;

        StandInHostnameVerifier(HostnameVerifier previous) {
            this.previous = previous;
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            if (isApiHost(hostname)) {
                try {
                    return serverCertificate != null && serverCertificate.equals(session.getPeerCertificates()[0]);
                } catch (SSLPeerUnverifiedException e) {
                    return false;
                }
            }
            return previous != null && previous.verify(hostname, session);
        }
    }

    /**
     * The TLS socket factory of this JVM's HttpsURLConnection. HttpsURLConnection asks it for an
     * unconnected socket, connects it to host:port and then layers TLS over it with
     * createSocket(socket, host, port, autoClose); a connection to an API host on the HTTPS port
     * is carried to the stand-in's port on the loopback address.
     */
    private static final class StandInSocketFactory extends SSLSocketFactory {
        private final SSLSocketFactory delegate;

        StandInSocketFactory(SSLSocketFactory delegate) {
            this.delegate = delegate;
        }

        @Override
        public Socket createSocket() {
            return new RedirectingSocket();
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            return delegate.createSocket(socket, host, port, autoClose);
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            Socket socket = new RedirectingSocket();
            socket.connect(new InetSocketAddress(host, port));
            return delegate.createSocket(socket, host, port, true);
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
            Socket socket = new RedirectingSocket();
            socket.bind(new InetSocketAddress(localAddress, localPort));
            socket.connect(new InetSocketAddress(host, port));
            return delegate.createSocket(socket, host, port, true);
        }

        @Override
        public Socket createSocket(InetAddress address, int port) throws IOException {
            return delegate.createSocket(address, port);
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return delegate.createSocket(address, port, localAddress, localPort);
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }
    }

    /**
     * A plain socket that connects to the stand-in instead when asked for an API host on the HTTPS
     * port (whether or not the host name resolved).
     */
    private static final class RedirectingSocket extends Socket {
        @Override
        public void connect(SocketAddress endpoint, int timeout) throws IOException {
            if (endpoint instanceof InetSocketAddress) {
                InetSocketAddress address = (InetSocketAddress) endpoint;
                int port = serverPort;
                if (port > 0 && address.getPort() == HTTPS_PORT && isApiHost(address.getHostString())) {
                    endpoint = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
                }
            }
            super.connect(endpoint, timeout);
        }
    }
}
