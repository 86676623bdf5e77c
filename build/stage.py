#!/usr/bin/env python3
"""Stages the sources the build compiles: src/main/java and the stubs/ replacements, minus the paths
listed in build/excluded.txt (Ant patterns, relative to the project root).

usage: stage.py PROJECT_DIR STAGED_DIR BUILD_ALL
A line '!pattern' takes back what an earlier line left out (the last line that matches wins).
BUILD_ALL=true ignores the section '## not yet in the build' of excluded.txt and compiles the whole
program set, to see every error; the section '## always' (the older trees) stays out either way.
"""
import os, re, shutil, sys

base, staged, build_all = sys.argv[1], sys.argv[2], sys.argv[3] == 'true'


def ant(pattern):
    rx, i = '', 0
    while i < len(pattern):
        if pattern.startswith('**/', i):
            rx, i = rx + '(?:.*/)?', i + 3
        elif pattern.startswith('**', i):
            rx, i = rx + '.*', i + 2
        elif pattern[i] == '*':
            rx, i = rx + '[^/]*', i + 1
        elif pattern[i] == '?':
            rx, i = rx + '[^/]', i + 1
        else:
            rx, i = rx + re.escape(pattern[i]), i + 1
    if pattern.endswith('/'):
        rx += '.*'
    return re.compile(rx + '$')


patterns, section = [], None
for line in open(os.path.join(base, 'build', 'excluded.txt')):
    line = line.strip()
    if line.startswith('## '):
        section = line[3:]
        continue
    line = line.split('#', 1)[0].strip()
    if line and not (build_all and section != 'always'):
        patterns.append((not line.startswith('!'), ant(line.lstrip('!'))))

main = os.path.join(staged, 'main')
shutil.rmtree(main, ignore_errors=True)
roots = [os.path.join(base, 'src', 'main', 'java')]
stubs = os.path.join(base, 'stubs')
roots += [os.path.join(stubs, d, 'src') for d in sorted(os.listdir(stubs)) if d != 'server'] if os.path.isdir(stubs) else []
count = 0
for root in roots:
    for dp, _, files in os.walk(root):
        for f in files:
            if not f.endswith(('.kt', '.java')):
                continue
            src = os.path.join(dp, f)
            rel = os.path.relpath(src, base)
            if next((out for out, p in reversed(patterns) if p.match(rel)), False):
                continue
            dst = os.path.join(main, os.path.relpath(src, root))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.link(src, dst) if os.stat(src).st_dev == os.stat(base).st_dev else shutil.copyfile(src, dst)
            count += 1
print(f'stage: {count} source files staged' + (' (whole program set)' if build_all else ''))
