#!/usr/bin/env python3
"""Jetifies library classes as Android's build does (Jetifier): references to support-library and
android.arch types in their constant pools are renamed to the androidx types of Jetifier's own map
(jetifier-core's default.generated.config).
  jetify.py classes LOCAL_REPO DIR      rewrites the .class files under DIR (androidx and material excepted)
  jetify.py compiler LOCAL_REPO OUT_DIR writes ARouter's route compiler, jetified, with its pom for install-file;
                                        its Autowired processor is not registered: the app holds its own
                                        $$ARouter$$Autowired classes."""
import json, os, re, struct, sys, zipfile

repo = sys.argv[2]
core = os.path.join(repo, "com/android/tools/build/jetifier/jetifier-core/1.0.0-beta10/jetifier-core-1.0.0-beta10.jar")
config = zipfile.ZipFile(core).read("default.generated.config").decode()
TYPES = json.loads(config[config.index("{"):])["map"]["types"]
SLASHED = re.compile(rb"android/(?:support|arch)/[A-Za-z0-9_/]+")
DOTTED = re.compile(rb"android\.(?:support|arch)\.[A-Za-z0-9_.]+")
SIZES = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}


def remap(text):
    def slashed(m):
        return TYPES.get(m.group().decode(), m.group().decode()).encode()

    def dotted(m):
        name = m.group().decode().replace(".", "/")
        return TYPES[name].replace("/", ".").encode() if name in TYPES else m.group()
    return DOTTED.sub(dotted, SLASHED.sub(slashed, text))


def jetify_class(data):
    """Rewrites the CONSTANT_Utf8 entries of one class file."""
    count = struct.unpack(">H", data[8:10])[0]
    out, i, index = bytearray(data[:10]), 10, 1
    while index < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack(">H", data[i + 1:i + 3])[0]
            text = remap(data[i + 3:i + 3 + n])
            out += b"\x01" + struct.pack(">H", len(text)) + text
            i += 3 + n
        else:
            out += data[i:i + SIZES[tag]]
            i += SIZES[tag]
            index += 1 if tag in (5, 6) else 0
        index += 1
    return bytes(out + data[i:])


def needs(data):
    return b"android/support/" in data or b"android/arch/" in data or b"android.support." in data


if sys.argv[1] == "classes":
    root = sys.argv[3]
    for folder, _, files in os.walk(root):
        rel = os.path.relpath(folder, root)
        if rel.startswith(("androidx", "com/google/android/material", "android/support", "android/arch")):
            continue
        for name in files:
            if name.endswith(".class"):
                path = os.path.join(folder, name)
                data = open(path, "rb").read()
                if needs(data):
                    open(path, "wb").write(jetify_class(data))
else:
    out = sys.argv[3]
    base = os.path.join(repo, "com/alibaba/arouter-compiler/1.5.2/arouter-compiler-1.5.2")
    os.makedirs(out, exist_ok=True)
    with zipfile.ZipFile(base + ".jar") as src, zipfile.ZipFile(os.path.join(out, "arouter-compiler.jar"), "w") as dst:
        for item in src.infolist():
            data = src.read(item)
            if item.filename.endswith(".class") and needs(data):
                data = jetify_class(data)
            elif item.filename == "META-INF/services/javax.annotation.processing.Processor":
                data = b"".join(l for l in data.splitlines(True) if b"AutowiredProcessor" not in l)
            dst.writestr(item, data)
    pom = open(base + ".pom").read().replace("<groupId>com.alibaba</groupId>\n  <artifactId>arouter-compiler</artifactId>",
                                             "<groupId>com.taldania.health</groupId>\n  <artifactId>arouter-compiler-androidx</artifactId>", 1)
    open(os.path.join(out, "arouter-compiler.pom"), "w").write(pom)
