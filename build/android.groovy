// Build step run by gmavenplus in generate-sources: Maven puts no AAR on a class path, so each
// resolved AAR is unpacked, its classes.jar stands in for it, and its res is linked with the app's
// res by Debian's aapt 1 into R (source) and a resource .ap_ that Robolectric reads.
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def props = project.properties
def build = new File(props['app.build'])
def appDir = new File(props['app.dir'])
def aars = new File(build, 'aars')
// aapt 1 has no navigation type: the app's res is linked from a copy where navigation graphs are
// xml resources, and R gets a navigation class with their ids.
def appRes = new File(build, 'res')
appRes.deleteDir()
def graphs = []
new File(appDir, 'res').eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = new File(appDir, 'res').toPath().relativize(f.toPath()).toString()
    if (rel.startsWith('navigation/')) { rel = 'xml/' + f.name; graphs << f.name - '.xml' }
    def dest = new File(appRes, rel)
    dest.parentFile.mkdirs()
    dest.bytes = f.bytes
}
def resDirs = [appRes]
def packages = new LinkedHashSet(props['app.extraPackages'].split(':').toList())

project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aars, "${a.groupId}-${a.artifactId}-${a.version}")
    def jar = new File(dir, 'classes.jar')
    if (!jar.exists()) {
        def zip = new ZipFile(a.file)
        zip.entries().findAll { !it.directory }.each { e ->
            if (e.name != 'classes.jar' && e.name != 'AndroidManifest.xml' && !e.name.startsWith('res/')) return
            def f = new File(dir, e.name)
            f.parentFile.mkdirs()
            def bytes = zip.getInputStream(e).bytes
            if (e.name.startsWith('res/values') && e.name.endsWith('.xml')) {
                // aapt 1 rejects these forms in library resources.
                def text = new String(bytes, 'UTF-8')
                        .replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                        .replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')
                        .replaceAll(/<attr name="(android:[^"]+)" format="[^"]*"/, '<attr name="$1"')
                bytes = text.replace('"@id/', '"@+id/').getBytes('UTF-8')
            } else if (e.name.startsWith('res/') && e.name.endsWith('.xml')) {
                bytes = new String(bytes, 'UTF-8').replace('"@id/', '"@+id/').getBytes('UTF-8')
            }
            f.bytes = bytes
        }
        zip.close()
        if (!jar.exists()) new ZipOutputStream(new FileOutputStream(jar)).withCloseable { it.putNextEntry(new ZipEntry('META-INF/')) }
    }
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (manifest.exists()) packages << new groovy.xml.XmlSlurper().parse(manifest).@package.text()
    def res = new File(dir, 'res')
    if (res.isDirectory()) resDirs << res
    a.file = jar
    def handler = new DefaultArtifactHandler('jar')
    handler.addedToClasspath = true
    a.artifactHandler = handler
}

def manifest = new File(appDir, 'AndroidManifest.xml')
def rDir = new File(build, 'generated-sources/r')
def apk = new File(build, 'resources.ap_')
rDir.mkdirs()
packages.remove(props['app.package'])
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-J', rDir.path, '-F', apk.path, '--extra-packages', packages.join(':')]
resDirs.findAll { it.isDirectory() }.each { cmd += ['-S', it.path] }
def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
def out = proc.inputStream.text
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + out)
def rJava = new File(rDir, props['app.package'].replace('.', '/') + '/R.java')
def navigation = graphs.collect { g ->
    def xml = rJava.text.substring(rJava.text.indexOf('public static final class xml {'))
    def m = (xml =~ /public static final int ${g}=(0x[0-9a-f]+);/)
    "        public static final int ${g}=${m[0][1]};\n"
}.join('')
rJava.text = rJava.text.replaceFirst(/public final class R \{\n/, 'public final class R {\n    public static final class navigation {\n' + navigation + '    }\n')
project.addCompileSourceRoot(rDir.path)

// Robolectric finds the linked resources through this file on the test class path.
def config = new File(build, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${manifest.path}\nandroid_resource_apk=${apk.path}\n" +
        "android_custom_package=${props['app.package']}\n"
