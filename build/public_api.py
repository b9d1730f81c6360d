#!/usr/bin/env python3
"""Writes a copy of android-all without the hidden Context.getMainThreadHandler(), so that the app
compiles as it did against the public SDK (MyApplicationClass has a static method of that name).
Used only on the compile classpath. Usage: public_api.py android-all.jar out.jar"""
import struct, sys, zipfile

HIDDEN = {"android/content/Context.class", "android/content/ContextWrapper.class"}

def strip(data, name=b"getMainThreadHandler"):
    pos, count = 10, struct.unpack(">H", data[8:10])[0]
    utf8, i = {}, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            utf8[i] = data[pos + 3:pos + 3 + n]
            pos += 3 + n
        else:
            pos += {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
        i += 2 if tag in (5, 6) else 1
    pos += 6
    pos += 2 + 2 * struct.unpack(">H", data[pos:pos + 2])[0]

    def members(pos):
        n = struct.unpack(">H", data[pos:pos + 2])[0]
        pos, spans = pos + 2, []
        for _ in range(n):
            start, name_index = pos, struct.unpack(">H", data[pos + 2:pos + 4])[0]
            attrs, pos = struct.unpack(">H", data[pos + 6:pos + 8])[0], pos + 8
            for _ in range(attrs):
                pos += 6 + struct.unpack(">I", data[pos + 2:pos + 6])[0]
            spans.append((start, pos, utf8[name_index]))
        return spans, pos
    _, methods_at = members(pos)
    spans, _ = members(methods_at)
    kept = [data[s:e] for s, e, n in spans if n != name]
    return data[:methods_at] + struct.pack(">H", len(kept)) + b"".join(kept) + data[spans[-1][1]:]

with zipfile.ZipFile(sys.argv[1]) as src, zipfile.ZipFile(sys.argv[2], "w") as out:
    for item in src.infolist():
        if item.filename.startswith(("android/", "com/android/internal/")) or item.filename == "META-INF/MANIFEST.MF":
            data = src.read(item)
            out.writestr(item, strip(data) if item.filename in HIDDEN else data)
