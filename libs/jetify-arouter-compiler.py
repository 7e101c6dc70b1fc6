#!/usr/bin/env python3
"""Jetifies ARouter's route compiler as Android's build does with Jetifier: its check for support-library
fragments names androidx's Fragment instead, so @Route works on the app's androidx fragments. Its Autowired processor is not
registered: the app holds its own $$ARouter$$Autowired classes.
Usage: jetify-arouter-compiler.py LOCAL_REPO OUT_DIR (writes the jar and its pom, for install-file)."""
import os, sys, zipfile

repo, out = sys.argv[1], sys.argv[2]
base = os.path.join(repo, "com/alibaba/arouter-compiler/1.5.2/arouter-compiler-1.5.2")
old, new = b"android.support.v4.app.Fragment", b"androidx.fragment.app.Fragment"
utf8 = lambda s: len(s).to_bytes(2, "big") + s  # a class file's CONSTANT_Utf8 length and bytes
os.makedirs(out, exist_ok=True)
with zipfile.ZipFile(base + ".jar") as src, zipfile.ZipFile(os.path.join(out, "arouter-compiler.jar"), "w") as dst:
    for item in src.infolist():
        data = src.read(item)
        if item.filename.endswith(".class"):
            data = data.replace(utf8(old), utf8(new))
        elif item.filename == "META-INF/services/javax.annotation.processing.Processor":
            data = b"".join(l for l in data.splitlines(True) if b"AutowiredProcessor" not in l)
        dst.writestr(item, data)
pom = open(base + ".pom").read().replace("<groupId>com.alibaba</groupId>\n  <artifactId>arouter-compiler</artifactId>",
                                         "<groupId>com.taldania.health</groupId>\n  <artifactId>arouter-compiler-androidx</artifactId>", 1)
open(os.path.join(out, "arouter-compiler.pom"), "w").write(pom)
