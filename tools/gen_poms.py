#!/usr/bin/env python3
"""Write the generated parts of libs/pom.xml and app/pom.xml from tools/closure.tsv.

1. downloads every artifact of the closure with plain mvn (one run) and reports any not served;
2. looks inside each AAR (classes.jar, libs/*.jar, package name of its AndroidManifest.xml);
3. replaces the text between  <!-- BEGIN GENERATED: name -->  and  <!-- END GENERATED: name -->
   in libs/pom.xml (unpack + attach lists) and app/pom.xml (dependencies).

usage: gen_poms.py            (run from the project root; reads tools/closure.tsv)
"""
import os, re, subprocess, sys, tempfile, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
REPO = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))
LIBS_GROUP, LIBS_ARTIFACT = "jungle.local", "aar-libs"


def art_path(g, a, v, ext):
    return os.path.join(REPO, g.replace(".", "/"), a, v, f"{a}-{v}.{ext}")


def classifier(g, a):
    return f"{g}_{a}"


def download(rows):
    need = [r for r in rows if r[3] in ("aar", "jar") and not os.path.exists(art_path(r[0], r[1], r[2], r[3]))]
    if not need:
        return
    deps = "\n".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>{pk}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
        f"</exclusion></exclusions></dependency>" for g, a, v, pk, _ in need)
    pom = f"""<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>tmp</groupId><artifactId>fetch</artifactId><version>1</version><packaging>pom</packaging>
<dependencies>{deps}</dependencies></project>"""
    with tempfile.TemporaryDirectory() as d:
        open(os.path.join(d, "pom.xml"), "w").write(pom)
        subprocess.run(["mvn", "-B", "-q", "-f", os.path.join(d, "pom.xml"), "dependency:resolve"],
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)


def replace_region(path, name, text, indent):
    s = open(path).read()
    b, e = f"<!-- BEGIN GENERATED: {name} -->", f"<!-- END GENERATED: {name} -->"
    i, j = s.index(b) + len(b), s.index(e)
    s = s[:i] + "\n" + "\n".join(indent + line for line in text) + "\n" + indent[:-2] + s[j:]
    open(path, "w").write(s)


def main():
    rows = [l.rstrip("\n").split("\t") for l in open(os.path.join(ROOT, "tools/closure.tsv")) if l.strip()]
    download(rows)
    missing = [r for r in rows if r[3] in ("aar", "jar") and not os.path.exists(art_path(r[0], r[1], r[2], r[3]))]
    for r in missing:
        print("NOT SERVED:", ":".join(r[:4]), file=sys.stderr)
    if missing:
        sys.exit(1)

    unpack, attach, app_deps, dirs = [], [], [], []
    for g, a, v, pk, scope in rows:
        if pk == "aar":
            c = classifier(g, a)
            dirs.append(f"{c}-{v}")
            z = zipfile.ZipFile(art_path(g, a, v, "aar"))
            names = z.namelist()
            unpack.append(
                f"<artifactItem><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                f"<type>aar</type><outputDirectory>${{aar.dir}}/{c}-{v}</outputDirectory></artifactItem>")
            jars = (["classes.jar"] if "classes.jar" in names else []) + \
                   sorted(n for n in names if n.startswith("libs/") and n.endswith(".jar"))
            for k, jar in enumerate(jars):
                cl = c if k == 0 else f"{c}_{os.path.basename(jar)[:-4]}"
                attach.append(f"<artifact><file>${{aar.dir}}/{c}-{v}/{jar}</file><type>jar</type>"
                              f"<classifier>{cl}</classifier></artifact>")
                app_deps.append(
                    f"<dependency><groupId>{LIBS_GROUP}</groupId><artifactId>{LIBS_ARTIFACT}</artifactId>"
                    f"<version>${{project.version}}</version><classifier>{cl}</classifier>"
                    f"<scope>{scope}</scope></dependency>  <!-- {g}:{a}:{v} -->")
        elif pk == "jar":
            app_deps.append(
                f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                f"<scope>{scope}</scope><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
                f"</exclusion></exclusions></dependency>")
    with open(os.path.join(ROOT, "libs/aar-list.txt"), "w") as f:
        f.write("# AAR folders under libs/target/aar (written by tools/gen_poms.py); others are stale\n")
        f.write("\n".join(dirs) + "\n")
    replace_region(os.path.join(ROOT, "libs/pom.xml"), "aar-unpack", unpack, " " * 18)
    replace_region(os.path.join(ROOT, "libs/pom.xml"), "aar-attach", attach, " " * 18)
    replace_region(os.path.join(ROOT, "app/pom.xml"), "deps", app_deps, " " * 4)
    print(f"{len(unpack)} AARs ({len(attach)} jars inside), "
          f"{sum(1 for r in rows if r[3] == 'jar')} plain jars", file=sys.stderr)


if __name__ == "__main__":
    main()
