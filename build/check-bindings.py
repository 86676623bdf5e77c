#!/usr/bin/env python3
"""Checks every view-binding class in renlabex/databinding against its layout XML:
root view type (casts of rootView), ids looked up with ViewBindings.findChildViewById (present
below the root, required or optional) and the type each lookup is assigned to / cast to.
Reads library classes with javap from target/classes (run generate-sources first) and android-all.
usage: check-bindings.py [BASE] (BASE defaults to the current folder)"""
import re, os, sys, glob, subprocess, xml.etree.ElementTree as ET

BASE = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
J = BASE + '/src/main/java'
RES = BASE + '/src/main/res'
A = '{http://schemas.android.com/apk/res/android}'
CP = BASE + '/target/classes:' + glob.glob(os.path.expanduser(
    '~/.m2/repository/org/robolectric/android-all/*/android-all-*.jar'))[0]

# ---------- class hierarchy ----------
src_index = {}   # FQN -> (file text, simple name)
for root in [J + '/renlabex'] + glob.glob(BASE + '/stubs/*/src'):
    for dp, dn, fn in os.walk(root):
        for f in fn:
            if f.endswith(('.kt', '.java')):
                p = os.path.join(dp, f)
                txt = open(p, errors='replace').read()
                pm = re.search(r'^package ([\w.]+)', txt, re.M)
                if not pm:
                    continue
                for cm in re.finditer(r'\b(?:class|interface)\s+(\w+)', txt):
                    src_index.setdefault(pm.group(1) + '.' + cm.group(1), (txt, cm.group(1), pm.group(1)))

def resolve(simple, txt, pkg):
    simple = simple.strip()
    if '.' in simple and simple[0].islower():
        return simple
    head = simple.split('.')[0]
    m = re.search(r'^import ([\w.]+)\.' + re.escape(head) + r'\s*;?\s*$', txt, re.M)
    if m:
        return m.group(1) + '.' + simple
    m = re.search(r'^import ([\w.]+) as ' + re.escape(head) + r'\s*$', txt, re.M)
    if m:
        return m.group(1)
    if pkg + '.' + simple in src_index:
        return pkg + '.' + simple
    for p in ('android.view.', 'android.widget.', 'android.webkit.'):
        if p + simple in jsuper or javap_exists(p + simple):
            return p + simple
    return pkg + '.' + simple

def src_super(fqn):
    txt, simple, pkg = src_index[fqn]
    m = re.search(r'\bclass\s+' + simple + r'\b', txt)
    i = m.end()
    # java
    jm = re.match(r'\s*(?:<[^{]*?>)?\s*extends\s+([\w.]+)', txt[i:])
    if jm:
        return resolve(jm.group(1), txt, pkg)
    s = txt[i:]
    s = re.sub(r'^\s*<[^(){]*?>', '', s)
    s = re.sub(r'^\s*(?:@\w+\s*)?(?:(?:private|internal|public|protected)\s+)?(?:@\w+\s+)?constructor', '', s)
    s = s.lstrip()
    if s.startswith('('):
        depth = 0
        for k, ch in enumerate(s):
            depth += ch == '('
            depth -= ch == ')'
            if depth == 0:
                s = s[k + 1:]
                break
    s = s.lstrip()
    if not s.startswith(':'):
        return None
    s = s[1:]
    sups = []
    depth = 0; cur = ''
    for ch in s:
        if ch in '({<':
            if depth == 0 and ch == '{':
                break
            depth += 1
        elif ch in ')}>':
            depth -= 1
        if ch == ',' and depth == 0:
            sups.append(cur); cur = ''
            continue
        cur += ch
    sups.append(cur)
    sups = [x.strip() for x in sups if x.strip()]
    withcall = [x for x in sups if '(' in x] or sups[:1]
    if not withcall:
        return None
    name = re.match(r'[\w.]+', withcall[0]).group(0)
    return resolve(name, txt, pkg)

jsuper = {}
_jexists = {}
def javap_exists(fqn):
    if fqn in jsuper:
        return True
    if fqn not in _jexists:
        r = subprocess.run(['javap', '-cp', CP, fqn], capture_output=True, text=True)
        m = re.search(r'class ' + re.escape(fqn) + r'(?:<[^{]*?>)?(?: extends ([\w.$]+))?', r.stdout)
        _jexists[fqn] = bool(m)
        if m:
            jsuper[fqn] = m.group(1) or 'java.lang.Object'
    return _jexists[fqn]

def superclass(fqn):
    if fqn in src_index:
        return src_super(fqn)
    if javap_exists(fqn):
        return jsuper[fqn]
    return None

def is_a(cls, want):
    """cls is want or a subclass; None when unknown"""
    seen = 0
    c = cls
    while c and seen < 40:
        if c == want:
            return True
        c = superclass(c)
        seen += 1
        if c in ('java.lang.Object',):
            return False
    return None if c is None else False

# ---------- layouts ----------
def tag_class(el):
    t = el.tag
    if t == 'view':
        t = el.get('class')
    if t == 'fragment':
        return 'androidx.fragment.app.FragmentContainerView'
    if t in ('include', 'merge', 'requestFocus', 'tag'):
        return None
    if '.' not in t:
        for p in ('android.widget.', 'android.view.', 'android.webkit.'):
            if javap_exists(p + t):
                return p + t
        return 'android.widget.' + t
    return t

def short(n):
    return n.split('/')[-1]

layout_cache = {}
def layout_info(name):
    """(root class, {id: class} of descendants (not the root), root id)"""
    if name in layout_cache:
        return layout_cache[name]
    p = f'{RES}/layout/{name}.xml'
    if not os.path.exists(p):
        layout_cache[name] = None
        return None
    root = ET.parse(p).getroot()
    ids = {}
    def walk(el, is_root):
        if el.tag == 'include':
            inc = short(el.get('layout', ''))
            info = layout_info(inc)
            if info:
                rcls, rids, rid = info
                ids.update(rids)
                iid = el.get(A + 'id')
                if iid:
                    ids[short(iid)] = rcls
                elif rid and rcls:
                    ids[rid] = rcls
            return
        if not is_root:
            i = el.get(A + 'id')
            if i:
                ids.setdefault(short(i), tag_class(el))
        for ch in el:
            walk(ch, False)
    walk(root, True)
    rid = root.get(A + 'id')
    info = (tag_class(root) if root.tag != 'merge' else 'merge', ids, short(rid) if rid else None)
    if root.tag == 'merge':
        # children of a merge are direct children of the parent: every id counts
        for ch in root:
            i = ch.get(A + 'id')
            if i:
                ids.setdefault(short(i), tag_class(ch))
    layout_cache[name] = info
    return info

# ---------- bindings ----------
problems = []
def prob(f, msg):
    problems.append(f'{os.path.basename(f)}: {msg}')

for f in sorted(glob.glob(J + '/renlabex/databinding/*Binding.java')):
    txt = open(f).read()
    pkg = 'renlabex.databinding'
    lm = re.search(r'R\.layout\.(\w+)', txt)
    if not lm:
        prob(f, 'no R.layout reference'); continue
    lay = lm.group(1)
    info = layout_info(lay)
    if info is None:
        prob(f, f'layout {lay} missing'); continue
    rcls, ids, rid = info
    bm = re.search(r'public static \w+ bind\(@NonNull View rootView\)\s*\{(.*)', txt, re.S)
    body = bm.group(1) if bm else txt
    for cm in set(re.findall(r'\(\(?(\w[\w.]*)\)\s*rootView\b', body)):
        if cm in ('View', 'int'):
            continue
        want = resolve(cm, txt, pkg)
        if rcls == 'merge':
            continue
        r = is_a(rcls, want)
        if r is False:
            prob(f, f'{lay}: root is {rcls}, binding casts to {want}')
        elif r is None:
            prob(f, f'{lay}: root {rcls} vs {want}: hierarchy unknown')
    last_id = None
    for m in re.finditer(r'id\s*=\s*(?:[\w.]+\.)?R\.id\.(\w+)\s*;|(?:([\w.<>]+)\s+(\w+)\s*=\s*)?(?:\(([\w.]+)\)\s*)?ViewBindings\.findChildViewById\(\s*rootView\s*,\s*(id|R\.id\.\w+)\s*\)', body):
        if m.group(1):
            last_id = m.group(1); continue
        typ, var, cast, idx = m.group(2), m.group(3), m.group(4), m.group(5)
        vid = last_id if idx == 'id' else idx.split('.')[-1]
        rest = body[m.end():m.end() + 400]
        required = bool(var and re.search(r'if\s*\(\s*' + re.escape(var) + r'\s*==\s*null\s*\)\s*\{\s*(?://[^\n]*\n\s*)*break missingId', rest))
        if vid not in ids:
            if vid == rid:
                prob(f, f'{lay}: id {vid} is on the root, findChildViewById never finds it' + (' (REQUIRED)' if required else ''))
            elif required:
                prob(f, f'{lay}: required id {vid} missing')
            else:
                prob(f, f'{lay}: optional id {vid} absent (ok if meant)')
            continue
        have = ids[vid]
        want_s = cast or typ
        if not want_s or want_s == 'View':
            # an include: XBinding.bind(var)
            im = var and re.search(r'(\w+Binding)\.bind\(\s*' + re.escape(var) + r'\s*\)', body)
            if im:
                inc_bind = im.group(1)
                ip = f'{J}/renlabex/databinding/{inc_bind}.java'
                if os.path.exists(ip):
                    ilm = re.search(r'R\.layout\.(\w+)', open(ip).read())
                    if ilm:
                        iinfo = layout_info(ilm.group(1))
                        if iinfo and iinfo[0] != have and iinfo[0] != 'merge':
                            prob(f, f'{lay}: id {vid} should be an include of {ilm.group(1)} (root {iinfo[0]}), is {have}')
            continue
        want = resolve(want_s, txt, pkg)
        if have is None:
            continue
        r = is_a(have, want)
        if r is False:
            prob(f, f'{lay}: id {vid} is {have}, binding wants {want}')
        elif r is None:
            prob(f, f'{lay}: id {vid} {have} vs {want}: hierarchy unknown')

print('\n'.join(problems))
print(len(problems), 'problems', file=sys.stderr)
