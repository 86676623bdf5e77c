#!/usr/bin/env python3
# usage: check-res-refs.py [BASE]: lists renlabex.R names the program code references that src/main/res does not define
import re, os, sys, glob
BASE = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.'); J = BASE + '/src/main/java'; RES = BASE + '/src/main/res'
defined = set()
for d in os.listdir(RES):
    typ = d.split('-')[0]
    for f in glob.glob(f'{RES}/{d}/*'):
        name = os.path.basename(f).split('.')[0]
        txt = open(f).read()
        if typ != 'values':
            defined.add((typ, name))
        for m in re.finditer(r'@\+id/(\w+)', txt): defined.add(('id', m.group(1)))
        if typ == 'values':
            for m in re.finditer(r'<(\w[\w-]*)\s[^>]*name="([\w.]+)"', txt):
                tag, n = m.groups(); n = n.replace('.', '_')
                t = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(tag, tag)
                if tag == 'item':
                    tm = re.search(r'type="(\w+)"', m.group(0)); t = tm.group(1) if tm else None
                if t == 'attr' and 'declare-styleable' in txt: pass
                defined.add((t, n))
            # attrs inside styleables
            for sm in re.finditer(r'<declare-styleable name="(\w+)">(.*?)</declare-styleable>', txt, re.S):
                for am in re.finditer(r'<attr name="([\w:]+)"', sm.group(2)):
                    a = am.group(1)
                    defined.add(('styleable', sm.group(1) + '_' + a.replace(':', '_')))
                    if ':' not in a: defined.add(('attr', a))
defined |= {('navigation', n) for (t, n) in list(defined) if t == 'navigation'}
refs = {}
for root, dirs, files in os.walk(J):
    rel = os.path.relpath(root, J)
    if rel.startswith(('com/', 'io/')) or rel in ('com', 'io'): continue
    for f in files:
        if not f.endswith(('.kt', '.java')) or (f == 'R.java' and rel == 'renlabex'): continue
        p = os.path.join(root, f); txt = open(p, errors='replace').read()
        if re.search(r'^import (androidx|com\.google|android)[\w.]*\.R\b;?$', txt, re.M) and not re.search(r'^import renlabex\.R\b', txt, re.M) and not txt.startswith('package renlabex\n'):
            continue
        for m in re.finditer(r'(?<![\w.])(?:renlabex\.)?R\.(\w+)\.(\w+)', txt):
            refs.setdefault(m.groups(), set()).add(os.path.relpath(p, J))
missing = sorted(k for k in refs if k not in defined and k[0] != 'styleable')
for k in missing:
    print(k[0], k[1], ' '.join(sorted(refs[k])[:3]))
print(len(missing), 'missing', file=sys.stderr)
