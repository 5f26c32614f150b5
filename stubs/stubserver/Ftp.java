// Part of the server replacement: the embedded FTP server (Apache FtpServer) that takes the app's crash logs.
package stubserver;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.UUID;

final class Ftp {

    final String user = "crashlog", password = UUID.randomUUID().toString().substring(0, 8);
    final File home;
    final int port;
    private final FtpServer server;

    Ftp() throws IOException, FtpException {
        home = Files.createTempDirectory("stubserver-ftp").toFile();
        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setServerAddress("127.0.0.1");
        listenerFactory.setPort(0);
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setPassiveAddress("127.0.0.1");
        listenerFactory.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        Listener listener = listenerFactory.createListener();
        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener);
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser account = new BaseUser();
        account.setName(user);
        account.setPassword(password);
        account.setHomeDirectory(home.getAbsolutePath());
        account.setAuthorities(Collections.singletonList(new WritePermission()));
        users.save(account);
        factory.setUserManager(users);
        server = factory.createServer();
        server.start();
        port = listener.getPort();
    }

    void stop() {
        server.stop();
    }
}
