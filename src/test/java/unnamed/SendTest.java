/*
 * Sends ads through the real editor to the port named in Server-URL. One test starts a stub server
 * process and expects the Sent title, the server's echo of the text and one archived copy. The
 * other listens without answering and expects Timed out with nothing archived, even after the
 * request is dropped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;

public class SendTest {
   private AppManager m;
   private int port;

   @Before
   public void setUp() throws Exception {
      this.m = Host.start();
      Host.clearStores();
      Host.waitFor(this.m.menu);
      // The port comes from the same property that run posts to.
      this.port = new URL(this.m.midlet.getAppProperty("Server-URL")).getPort();
   }

   private void send(String text) throws Exception {
      this.m.menu.selected = 0;
      Host.press(Texts.selectLabel);
      Host.waitFor(this.m.editor);
      this.m.editor.setString(text);
      Host.press(Texts.sendLabel);
      // send returns once the progress alert is current.
      Host.await(() -> this.m.display.getCurrent() == this.m.progress.alert);
   }

   @Test
   public void sentAdReachesTheServerAndTheArchive() throws Exception {
      // The stub server runs in a new JVM from the current Java home.
      String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
      Process server = new ProcessBuilder(java, "stubs/AdServer.java", String.valueOf(this.port)).redirectErrorStream(true).start();
      try {
         BufferedReader output = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8"));
         // This blocks until the server prints its first line, which is skipped, and only then
         // sends.
         output.readLine();
         // The euro sign checks that UTF-8 text survives compression and the server's decoding.
         String text = "Bike for sale, 80 \u20ac, call after six";
         this.send(text);
         Host.await(() -> Texts.sentLabel.equals(this.m.editor.getTitle()));
         Host.waitFor(this.m.editor);
         // The server prints what it received after an "AD: " prefix.
         assertEquals("AD: " + text, output.readLine());
         ArchiveStore archive = new ArchiveStore(1);
         // Exactly one archive record shows that run archived on the 200 answer.
         assertEquals(1, archive.size());
         assertEquals(text, archive.loadRecord(0).text);
         archive.close();
      } finally {
         server.destroy();
      }

      Host.press(Texts.backLabel);
      Host.waitFor(this.m.menu);
   }

   @Test
   public void countdownEndsInTimeoutAndNothingIsArchived() throws Exception {
      // The socket accepts but never answers, so only the countdown can end the send.
      ServerSocket silent = new ServerSocket(this.port);
      try {
         this.send("never answered");
         Socket request = silent.accept();
         Host.await(() -> Texts.timedOutLabel.equals(this.m.editor.getTitle()));
         Host.waitFor(this.m.editor);
         // Dropping the request after the timeout lets run fail late, and the checks below show
         // that this neither changes the title nor archives anything.
         request.close();
         // Half a second gives run time to finish before the checks.
         Thread.sleep(500L);
         assertEquals(Texts.timedOutLabel, this.m.editor.getTitle());
         assertEquals(0, new ArchiveStore(1).size());
      } finally {
         silent.close();
      }

      Host.press(Texts.backLabel);
      Host.waitFor(this.m.menu);
   }
}
