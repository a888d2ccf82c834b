/*
 * Loads UTF-8 text resources from /out/: two fixed texts stored under language resource keys, and
 * a run of pages appended to MainCanvas's message list. The first page of a run is read on the
 * calling thread and releases the midlet's semaphore. The remaining pages and the fixed texts are
 * read on background threads. Every read goes through the synchronized readUtf8, so only one
 * thread uses the shared reader field at a time.
 */
package unnamed;

import com.webdunia.core.CoreMidlet;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

public final class TextLoader {

   /**
    * Set by the constructor, so getInstance creates at most one loader.
    */
   public static TextLoader instance;
   public StreamReader reader;
   public int pageCount = 0;
   public int currentIndex = -1;
   public String[] fileNames;


   private TextLoader() {
      instance = this;
   }

   public static TextLoader getInstance() {
      if(instance == null) {
         new TextLoader();
      }

      return instance;
   }

   /**
    * Any failure is silently dropped; because both files share one try, a failure on the first
    * also skips the second.
    */
   public final void loadDisclaimers() {
      try {
         (new Thread(new Runnable() {
            public final void run() {
               try {
                  InputStream stream = this.getClass().getResourceAsStream("/out/discl.txt");
                  String text = readUtf8(stream);
                  CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE).put("disclaimer_d", text);
                  stream.close();
                  stream = this.getClass().getResourceAsStream("/out/abt.txt");
                  text = readUtf8(stream);
                  CoreMidlet.getResource(CoreMidlet.SEL_LANGUAGE).put("about_d", text);
                  stream.close();
                  System.gc();
                  Runtime.getRuntime().gc();
               } catch (Exception e) {
               }

            }
         })).start();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final void loadPages(String[] names, int startIndex, int count) {
      // A start index of 1 keeps the existing list and appends to it; any other start index begins
      // a new list.
      if(startIndex != 1) {
         MainCanvas.instance.messages = new Vector();
      }

      this.pageCount = count;
      this.currentIndex = startIndex;
      this.fileNames = names;

      try {
         InputStream stream = this.getClass().getResourceAsStream("/out/" + names[startIndex] + ".txt");
         String text = readUtf8(stream);
         // Progress is marked and the semaphore released as soon as the first page is read, before
         // it is added to the list.
         MainCanvas.progress = 1;
         CoreMidlet.midlet.sem.release();
         stream.close();
         MainCanvas.instance.messages.addElement(text);
         // With count 1 there is nothing more to load; count 0 still loads the first page.
         if(count == 1) {
            return;
         }

         // remaining pages are loaded in the background
         final Vector messages = MainCanvas.instance.messages;
         (new Thread(new Runnable() {
            public final void run() {
               // Loads names[startIndex + 1] through names[startIndex + count - 1] into this call's
               // list; start 2 with count 3 reads 3 and 4. A later loadPages call does not change
               // them.
               int page = 1;

               while(page < count) {
                  try {
                     InputStream pageStream = this.getClass().getResourceAsStream("/out/" + names[page + startIndex] + ".txt");
                     String pageText = readUtf8(pageStream);
                     pageStream.close();
                     messages.addElement(pageText);
                  } catch (Exception e) {
                     // A failed page is left out, so the pages after it shift down one position in
                     // the list.
                     e.printStackTrace();
                  } finally {
                     System.gc();
                     Runtime.getRuntime().gc();
                  }

                  ++page;
               }

            }
         })).start();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Reads the stream to its end in 512-byte chunks and decodes it as UTF-8; any Throwable,
    * out-of-memory included, gives null. The garbage collector is asked to run in every case.
    */
   private synchronized String readUtf8(InputStream inputStream) {
      try {
         this.reader = new StreamReader(inputStream);
         byte[] data = new byte[512];
         ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

         int bytesRead;
         while((bytesRead = this.reader.read(data, 0, data.length)) != -1) {
            outputStream.write(data, 0, bytesRead);
         }

         byte[] dataBuffer = outputStream.toByteArray();
         String text = new String(dataBuffer, "UTF-8");
         this.reader = null;
         return text;
      } catch (Throwable e) {
         return null;
      } finally {
         System.gc();
         Runtime.getRuntime().gc();
      }
   }
}
