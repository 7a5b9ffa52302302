// Stand-in for what the Robolectric host lacks: a device's DexFile lists the class names of the
// installed app, Robolectric's throws. This shadow lists the app's compiled classes instead.
// Registered in src/test/resources/robolectric.properties.
package org.robolectric.shadows.app;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;
import java.util.Collections;
import java.util.Enumeration;
import java.util.stream.Stream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DexFile.class)
public class ShadowDexFile {

    /**
     * The file name is ignored and nothing is opened; Android's DexFile loads the named dex file
     * and throws IOException when it cannot.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException {
        String packagePath = RuntimeEnvironment.getApplication().getPackageName().replace('.', '/');
        Set<String> names = new TreeSet<>();
        // Only classes under the app's package in file: classpath directories are listed, and jar
        // entries are skipped; a real dex lists every class it holds.
        for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources(packagePath))) {
            if (!"file".equals(url.getProtocol())) continue;
            try {
                Path packageDir = Paths.get(url.toURI());
                Path root = packageDir;
                for (int i = 0; i < packagePath.split("/").length; i++) root = root.getParent();
                Path classesRoot = root;
                try (Stream<Path> files = Files.walk(packageDir)) {
                    files.map(path -> classesRoot.relativize(path).toString())
                            .filter(name -> name.endsWith(".class"))
                            .map(name -> name.substring(0, name.length() - 6).replace(File.separatorChar, '.'))
                            .forEach(names::add);
                }
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
        }
        return Collections.enumeration(names);
    }
}
