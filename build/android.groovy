// Runs in generate-sources (gmavenplus): what the Android Gradle plugin would do for this Maven build.
// 1. Unpacks each AAR dependency and puts its classes.jar (and libs/*.jar) on the compile and test class paths.
// 2. Runs Debian's aapt over src/main/res and every AAR's res/: the app's R (final ids), a small R for each
//    library package (its nested classes extend the app's), and the resource package that Robolectric loads.
// 3. Adds stubs/ and the generated R as source roots, and writes Robolectric's test_config.properties.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, "aar")
def genDir = new File(target, "generated-sources/r")
def appPackage = project.properties['android.package']
def jarHandler = new DefaultArtifactHandler("jar")
jarHandler.addedToClasspath = true

def unzip = { File zip, File dir ->
    def zf = new java.util.zip.ZipFile(zip)
    zf.entries().each { e ->
        def out = new File(dir, e.name)
        if (e.directory) { out.mkdirs(); return }
        out.parentFile.mkdirs()
        out.withOutputStream { os -> os << zf.getInputStream(e) }
    }
    zf.close()
}

// aapt 1 rejects forms that aapt 2 wrote into AAR resources: rewrite them once after unpacking.
def fixResources = { File res ->
    res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (!f.name.endsWith(".xml")) return
        def text = f.getText("UTF-8")
        def fixed = text
        if (f.parentFile.name.startsWith("values")) {
            fixed = fixed.replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"\s*\/>/, '<attr name="$1"/>')
                         .replaceAll(/<attr name="(android:[^"]+)" format="[^"]*"\s*\/>/, '<attr name="$1"/>')
                         .replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
        } else if (f.parentFile.name.startsWith("layout")) {
            fixed = fixed.replace('"@id/', '"@+id/')
        }
        if (fixed != text) f.write(fixed, "UTF-8")
    }
}

def resDirs = []
def libPackages = [] as LinkedHashSet
def extra = []
project.artifacts.each { a ->
    if (a.type != 'aar') return
    def dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.version}")
    if (!new File(dir, ".done").exists()) {
        dir.deleteDir()
        unzip(a.file, dir)
        def res = new File(dir, "res")
        if (res.exists()) fixResources(res)
        new File(dir, ".done").text = "ok"
    }
    def classes = new File(dir, "classes.jar")
    a.artifactHandler = jarHandler
    a.file = classes
    def libs = new File(dir, "libs")
    if (libs.exists()) libs.eachFileMatch(~/.*\.jar/) { lib ->
        def la = new DefaultArtifact(a.groupId, a.artifactId + "-" + lib.name - ".jar", a.version, a.scope, "jar", null, jarHandler)
        la.file = lib
        extra << la
    } 
    def res = new File(dir, "res")
    if (res.exists() && res.list().length > 0) resDirs << res
    def manifest = new File(dir, "AndroidManifest.xml")
    if (manifest.exists()) {
        def m = (manifest.text =~ /package="([^"]+)"/)
        if (m.find() && m.group(1) != appPackage) libPackages << m.group(1)
    }
}
if (!extra.isEmpty()) {
    def all = new LinkedHashSet(project.artifacts)
    all.addAll(extra)
    project.artifacts = all
}
// The vector-drawable helper's R (stubs/) shares the app's resources.
libPackages << "com.devs.vectorchildfinder"

// aapt: R with final ids and the resource package.
genDir.deleteDir()
genDir.mkdirs()
def apk = new File(target, "resources.ap_")
def cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", new File(base, "src/main/AndroidManifest.xml").path,
           "-I", project.properties['android.framework.res'],
           "--min-sdk-version", "21", "--target-sdk-version", project.properties['android.targetSdk'],
           "-J", genDir.path, "-F", apk.path]
def assets = new File(base, "src/main/assets")
if (assets.exists()) cmd += ["-A", assets.path]
cmd += ["-S", new File(base, "src/main/res").path]
resDirs.each { cmd += ["-S", it.path] }
def proc = cmd.execute()
def err = new StringBuilder()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + err)

// The app's nested R classes lose 'final' so that each library's R can extend them.
def appR = new File(genDir, appPackage.replace('.', '/') + "/R.java")
def rText = appR.getText("UTF-8").replace("public static final class ", "public static class ")
appR.write(rText, "UTF-8")
def types = (rText =~ /public static class (\w+) \{/).collect { it[1] }
libPackages.each { pkg ->
    def f = new File(genDir, pkg.replace('.', '/') + "/R.java")
    f.parentFile.mkdirs()
    def body = types.collect { "    public static final class ${it} extends ${appPackage}.R.${it} {}" }.join("\n")
    f.write("package ${pkg};\n\npublic final class R {\n${body}\n}\n", "UTF-8")
}

project.addCompileSourceRoot(genDir.path)
project.addCompileSourceRoot(new File(base, "stubs").path)

// Robolectric finds the manifest and the resource package here.
def cfg = new File(target, "test-classes/com/android/tools/test_config.properties")
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=" + new File(base, "src/main/AndroidManifest.xml").path + "\n" +
        "android_resource_apk=" + apk.path + "\n" +
        "android_custom_package=" + appPackage + "\n"
