package melsazo;

import static org.assertj.core.api.Assertions.assertThat;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JButton;

import org.assertj.swing.core.GenericTypeMatcher;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.JOptionPaneFixture;
import org.assertj.swing.timing.Condition;
import org.assertj.swing.timing.Pause;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import melsazo.dto.RegistrationDto;

/**
 * The vendor's web service as checkForUpdates and the registration use it, answered by a server of
 * the test's own reached through the JVM's proxy settings.
 */
public class VendorServiceTest extends ProgramTestBase {

    private static HttpServer server;
    private static String updateAnswer;
    private static String lastRequest;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastRequest = exchange.getRequestURI().toString();
            byte[] body = (lastRequest.contains("register.php") ? "1234" : updateAnswer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static String encrypt(String plain, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec("1111111111111111".getBytes()));
        StringBuilder padded = new StringBuilder(plain);
        while (padded.length() % 16 != 0) {
            padded.append(' ');
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(padded.toString().getBytes())) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void updateAnswerCodesSetTheModulesAndTheLimitedMode() throws Exception {
        updateAnswer = "#V2.10.60##Keine<br>Lizenz#L";
        frame.checkForUpdates();
        assertThat(lastRequest).startsWith("http://invoice-app.example/web-services/find_updates.php?regid=0&installkey=")
                .contains("k_version=V2.10.60", "typ=cloud", "anz_starts=1");
        assertThat(app.getDataStore().getModules().getModuleCode()).isEqualTo("L");
        assertThat(StartupCheck.run(app)).isFalse();
        assertThat(SplashHelper.isFreeVersion(app)).isTrue();

        String key = app.getDataStore().getInstallationStore().getInstallation().getInstallkey().substring(28)
                + new SimpleDateFormat("yyyyMMdd").format(new Date());
        updateAnswer = "#V2.10.60##Danke#A#" + encrypt("md_mail;md_zeite;", key);
        frame.checkForUpdates();
        assertThat(StartupCheck.run(app)).isTrue();
        assertThat(app.getDataStore().getModules().getModules()).containsExactly("md_mail", "md_zeite");
        assertThat(SplashHelper.isFreeVersion(app)).isFalse();
        app.getDataStore().getModules().getModules().clear();
    }

    @Test
    public void freeVersionShowsItsPanelAfterTheCheck() throws Exception {
        updateAnswer = "#V2.10.60##x#L";
        new UpdateCheckTask(frame).execute();
        JButton close = robot.finder().find(frame, new GenericTypeMatcher<JButton>(JButton.class, false) {
            protected boolean isMatching(JButton button) {
                return button.getText().startsWith("Schließen");
            }
        });
        Pause.pause(new Condition("the free-version panel") {
            public boolean test() {
                return close.isShowing() && close.getText().startsWith("Schließen (");
            }
        }, 10000);
        later(close::doClick);
        JOptionPaneFixture pane = optionPane();
        assertThat(messageOf(pane)).isEqualTo(app.getText(1340));
        press(pane.noButton());
        Pause.pause(new Condition("the free-version panel closed") {
            public boolean test() {
                return !close.isShowing();
            }
        }, 10000);
    }

    @Test
    public void registrationRefusesAnEmptyEmailThenRegisters() throws Exception {
        clickMenu("Registrierung");
        DialogFixture registration = dialog("Registrierung");
        enter("firstName", "Erika");
        enter("lastName", "Muster");
        later(() -> registration.button("register").target().doClick());
        JOptionPaneFixture warning = optionPane();
        assertThat(messageOf(warning)).isEqualTo(app.getText(2002));
        press(warning.okButton());

        enter("email", "erika@example.org");
        later(() -> registration.button("register").target().doClick());
        press(optionPane().okButton());
        assertThat(lastRequest).contains("register.php?vorname=Erika&nachname=Muster&email=erika%40example.org");
        RegistrationDto stored = (RegistrationDto) melsazo.dto.AppPaths.load("DATA002");
        assertThat(stored.getRegid()).isEqualTo(1234);
        assertThat(frame.getTitle()).doesNotContain(MainFrame.unregisteredSuffix);

        clickMenu("Registrierung");
        DialogFixture activation = dialog("Registrierung");
        activation.label("regid").requireText("1234");
        later(() -> activation.button("activate").target().doClick());
        assertThat(lastUrl()).isEqualTo("http://invoice-app.example/aktivierung.php?regid=1234&installkey="
                + app.getDataStore().getInstallationStore().getInstallation().getInstallkey());
        activation.close();
    }
}
