#!/usr/bin/env python3
"""Links the resources, keeping the committed R ids, and compiles Capacitor and its plugin for Maven."""
import glob, os, re, subprocess, zipfile

def run(*cmd):
    subprocess.run(cmd, check=True)

run("mvn", "-q", "dependency:build-classpath", "-Dmdep.outputFile=target/cp.txt")
jars = open("target/cp.txt").read().split(":")
libs = ["node_modules/@capacitor/android/capacitor/src/main/", "node_modules/@capacitor-community/native-audio/android/src/main/"]
res, packages = ["src/main/res"] + [lib + "res" for lib in libs], []
for i, aar in enumerate(jar for jar in jars if jar.endswith(".aar")):
    out = f"target/aar/{i}/"
    zipfile.ZipFile(aar).extractall(out)
    for jar in glob.glob(out + "**/*.jar", recursive=True):
        zipfile.ZipFile(jar).extractall("target/classes")
    packages += re.findall(r'package="(.+?)"', open(out + "AndroidManifest.xml").read())
    res += glob.glob(out + "res")
packages.remove("androidx.coordinatorlayout")
run("sed", "-i", 's/<id name=/<item type="id" name=/', *glob.glob("target/aar/*/res/values/*.xml"))
aapt = ["aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "--auto-add-overlay", "-I",
        next(jar for jar in jars if "android-all" in jar)] + [arg for folder in res for arg in ("-S", folder)]

# public.xml pins the committed ids that exist and gives every other type an id, which aapt v1 needs.
run(*aapt, "-J", "target", "--output-text-symbols", "target")
defined = {tuple(line.split()[1:3]) for line in open("target/R.txt") if " styleable " not in line}
pinned = {}
for java in glob.glob("src/main/java/**/R.java", recursive=True):
    for kind, name, value in re.findall(r"class (\w+)|int (\w+) ?= ?(0x\w+)", open(java).read()):
        type = kind or type
        if (type, name) in defined:
            pinned[type, name] = value
free = iter(range(0x12, 0x80))  # above the committed types
types = {t for t, n in pinned}
for type, name in sorted(defined):
    if type not in types:
        types.add(type)
        pinned[type, name] = f"0x7f{next(free):02x}0000"
xml = [f'<item type="id" name="{name}"/>' for type, name in pinned if type == "id"]
for (type, name), value in pinned.items():
    xml.append(f'<public type="{type}" name="{name.replace("_", ".") if type == "style" else name}" id="{value}"/>')
for folder in ("target/public/values", "target/gen"):
    os.makedirs(folder, exist_ok=True)
open("target/public/values/public.xml", "w").write("<resources>\n" + "\n".join(xml) + "\n</resources>\n")
run(*aapt, "-S", "target/public", "-F", "target/app.ap_", "-J", "target/gen", "-m",
    "--custom-package", "com.getcapacitor.android", "--extra-packages", ":".join(packages),
    "-A", "src/main/assets", "-A", libs[0] + "assets")
run("javac", "-d", "target/classes", "-cp", ":".join(["target/classes"] + jars),
    *glob.glob("target/gen/**/*.java", recursive=True),
    *[java for lib in libs for java in glob.glob(lib + "java/**/*.java", recursive=True)])
