#!/usr/bin/env python3
"""Links the resources with aapt, keeping the committed R ids, and puts the AARs' classes, Capacitor's,
its plugins' and the R classes in target/classes, for Maven."""
import glob, os, re, subprocess, zipfile

def run(*cmd):
    subprocess.run(cmd, check=True)

run("mvn", "-q", "dependency:build-classpath", "-Dmdep.outputFile=target/cp.txt")
jars = open("target/cp.txt").read().split(":")
libs = ["node_modules/@capacitor/android/capacitor/src/main/"]
res, packages = ["src/main/res"] + [lib + "res" for lib in libs], []
for i, aar in enumerate(jar for jar in jars if jar.endswith(".aar")):
    out = f"target/aar/{i}/"
    zipfile.ZipFile(aar).extractall(out)
    for jar in glob.glob(out + "**/*.jar", recursive=True):
        zipfile.ZipFile(jar).extractall("target/classes")
    packages += re.findall(r'package="(.+?)"', open(out + "AndroidManifest.xml").read())
    for values in glob.glob(out + "res/values/*.xml"):
        text = open(values).read().replace("<id name=", '<item type="id" name=')
        open(values, "w").write(text)
    res.append(out + "res")
packages.remove("androidx.coordinatorlayout")

def aapt(*args):
    run("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "--auto-add-overlay", "-I",
        next(jar for jar in jars if "android-all" in jar), *args, *[a for d in res if os.path.isdir(d) for a in ("-S", d)])

# A first pass tells which resources exist; public.xml pins the committed ids of those, and gives every
# other type an id above the committed ones, as aapt v1 aborts unless type 0x01 is attr or unused.
aapt("-J", "target", "--output-text-symbols", "target")
defined = {tuple(line.split()[1:3]) for line in open("target/R.txt") if " styleable " not in line}
committed, type = {}, None
for java in glob.glob("src/main/java/**/R.java", recursive=True):
    for kind, name, value in re.findall(r"class (\w+)|int (\w+) ?= ?(0x\w+)", open(java).read()):
        type = kind or type
        if name:
            committed[type, name] = value
pinned = {key: value for key, value in committed.items() if key in defined}
free = iter(range(max(int(value[4:6], 16) for value in committed.values()) + 1, 256))
for type in sorted({type for type, name in defined} - {type for type, name in pinned}):
    pinned[type, min(name for t, name in defined if t == type)] = f"0x7f{next(free):02x}0000"
xml = "".join(f'<item type="id" name="{name}"/>\n' for type, name in pinned if type == "id")
for (type, name), value in pinned.items():
    xml += f'<public type="{type}" name="{name.replace("_", ".") if type == "style" else name}" id="{value}"/>\n'
os.makedirs("target/public/values", exist_ok=True)
os.makedirs("target/gen", exist_ok=True)
open("target/public/values/public.xml", "w").write(f"<resources>\n{xml}</resources>\n")
aapt("-S", "target/public", "-F", "target/app.ap_", "-J", "target/gen", "-m", "--non-constant-id",
     "--custom-package", "com.getcapacitor.android", "--extra-packages", ":".join(packages),
     "-A", "src/main/assets", *[a for lib in libs for a in ("-A", lib + "assets")])
run("javac", "-d", "target/classes", "-cp", ":".join(["target/classes"] + jars),
    *glob.glob("target/gen/**/*.java", recursive=True),
    *[java for lib in libs for java in glob.glob(lib + "java/**/*.java", recursive=True)])
