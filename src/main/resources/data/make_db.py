#!/usr/bin/env python3
"""Writes db.pak (read by DataLoader.loadDatabase): python3 make_db.py"""
import os, struct

def s(t): b = t.encode("utf-8"); return struct.pack(">h", len(b)) + b
def sh(*v): return struct.pack(">%dh" % len(v), *v)
def i32(*v): return struct.pack(">%di" % len(v), *v)
def b8(*v): return struct.pack(">%db" % len(v), *v)

# kind, texture, hit box x, y, w, h, rotates, extra, range (damage: percent of the shooter's attack power)
bullet = sh(64) + b"".join(b8(0) + s("bullet%02d" % (i % 56)) + sh(-5, -5, 10, 10) + b8(0, 0) + sh(10) for i in range(64))
# dijiall animation, hit box, death effect, tags
planes = [("diji1", -20, "baozha1", "Null"), ("diji2", -20, "baozha1", "Null"),
          ("diji3", -25, "baozha1", "1,2"), ("feiting1", -40, "baozha2", "Null")]
plane = sh(len(planes)) + b"".join(s(a) + sh(r, r, -2 * r, -2 * r) + s(e) + s(t) for a, r, e, t in planes)
boss = sh(12) + b"".join(s("boss%d" % n) + s("daiji") + s("-60,-60,120,120") + s("-60,-60,120,120")
                         + s("baozha3") + s("Null") for n in range(1, 13))
# boss, type, name (shooter key), hp, score, coin, drop type
enemies = [(0, 0, "diji1", 20, 1, 3, -1), (0, 1, "diji2", 30, 1, 3, -1), (0, 2, "diji3", 60, 2, 6, -1),
           (0, 3, "feiting1", 150, 5, 12, 1)] + [(1, n, "boss%d" % (n + 1), 600 + 100 * n, 20, 60, -1) for n in range(12)]
enemy = sh(len(enemies)) + b"".join(b8(b) + sh(t) + s(n) + i32(h, sc, c) + b8(d) for b, t, n, h, sc, c, d in enemies)
tracks = ["攻击", "僚机", "等级", "暴走", "护盾", "必杀"]
upgrade = sh(6) + b"".join(i32(500 * 2 ** l) + s("%s%d级" % (t, l + 1)) for t in tracks for l in range(5))
ach = [("财富%d" % (i + 1), "金币达到%d" % v, 0, 500, 0) for i, v in enumerate([5000, 10000, 25000, 50000, 75000, 100000, 150000, 200000])]
ach += [("闯关%d" % (i + 1), "通过第%d关" % v, 3, 1, 1) for i, v in enumerate([1, 2, 3, 4, 6, 8, 10, 11, 12])]
ach += [("击落%d" % v, "击落敌机%d架" % v, 5, 1, 2) for v in range(500, 3001, 500)]
ach += [("挑战%d" % v, "完成挑战难度%d" % v, 0, 1000, 3) for v in range(1, 7)]
ach += [("挑战大师", "完成全部挑战", 4, 1, 3), ("全歼", "击落全部敌机", 0, 500, 2), ("被击落", "第一次被击落", 3, 1, 2),
        ("复活", "原地复活一次", 0, 300, 4), ("基德", "开启基德", 5, 1, 4), ("全员", "开启全部角色", 4, 1, 4),
        ("强化", "第一次升级", 0, 300, 4)]
ach += [("%s满级" % t, "%s升到满级" % t, 0, 1000, 4) for t in tracks]
ach += [("研究员", "全部升到满级", 4, 1, 4)]
ach += [("能量%d" % (i + 1), "能量达到%d" % v, 0, 500, 4) for i, v in enumerate([5000, 10000, 20000, 30000, 50000, 60000, 80000, 100000])]
achieve = sh(len(ach)) + b"".join(s(t) + s(d) + b8(r) + sh(a) + i32(g) for t, d, r, a, g in ach)
user = sh(4) + b"".join(sh(-6, -6, 12, 12) + s(v) for r in range(4) for v in ["0", "0", "0,1,2", "0,1,2", "0,1,2"])
story = sh(36)
for i in range(36):
    boss_line = i % 3 == 2
    text = "可恶小鬼，又是你！" if boss_line else ("兰！等着我，我这就来！" if i == 0 else "线索就在前面，追上去！")
    story += s("futejia1" if boss_line else "kenan1") + s("") + s(text) + i32(i + 1) + s("%d-%d" % (i // 3 + 1, i % 3 + 1)) + i32(-1)

secs = [("bullet", bullet), ("plane", plane), ("boss", boss), ("enemy", enemy), ("upgrade", upgrade),
        ("achieve", achieve), ("user", user), ("story", story)]
out, end, offs = sh(0x41, len(secs)), 0, b""
for n, d in secs:
    out += bytes([len(n)]) + n.encode()
    end += len(d); offs += i32(end)
with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "db.pak"), "wb") as f:
    f.write(out + offs + b"".join(d for _, d in secs))
